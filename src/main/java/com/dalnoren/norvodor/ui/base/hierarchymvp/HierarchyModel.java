/*
 * Wraps the given parent id in a fresh request map, then returns the shared network client's
 * organisation-list stream composed with the project's scheduler transformer.
 */
package com.dalnoren.norvodor.ui.base.hierarchymvp;

import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.party.OrgnizationBean;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;

import java.util.HashMap;

import rx.Observable;

/*
 @Description 组织层级数据模型区域
 */
public class HierarchyModel  implements HierarchyContracts.Model{

    @Override
    public Observable<ResponseData<OrgnizationBean>> getOrgList(String paraentId) {

        HashMap<String,String>  params = new HashMap<>();
        // The id is sent under the key parentdepartid; a null id is stored as is, since HashMap
        // accepts null values.
        params.put("parentdepartid",paraentId);

        return NetWorks.getInstance().getRequestData().getOrgList(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

}
