/*
 * Source-only lint constraint limiting annotated ints, such as newInstance's type, to the two
 * ListFrgInt codes.
 */
package com.dalnoren.norvodor.ui.base;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ListFrgInt.会议日程, ListFrgInt.会议信息,})
@Retention(RetentionPolicy.SOURCE)
public @interface ListTypeFrg {
}
