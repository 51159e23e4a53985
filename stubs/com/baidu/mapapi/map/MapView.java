// Stand-in for the Baidu map SDK's MapView: no map tiles; it lists the map's status, the device's location and each overlay as plain rows (a marker row is tappable).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

public class MapView extends FrameLayout {
    private final LinearLayout rows;
    private final TextView statusRow;
    private final TextView locationRow;
    private final BaiduMap map;
    private boolean loaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffe8efe0);
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(0, (int) (64 * getResources().getDisplayMetrics().density), 0, 0);
        scroll.addView(rows);
        addView(scroll);
        statusRow = row();
        locationRow = row();
        locationRow.setTextColor(Color.BLUE);
        locationRow.setVisibility(GONE);
        map = new BaiduMap(this);
    }

    private TextView row() {
        TextView row = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextColor(Color.DKGRAY);
        rows.addView(row);
        return row;
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * This does nothing in this stub, while the Baidu MapView shows or hides its zoom buttons with
     * this call.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty here, whereas the Baidu MapView must get onResume and onPause to resume and pause its
     * map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    void showStatus(MapStatus status) {
        statusRow.setText(String.format(Locale.US, "%s  zoom %.1f", status.target, status.zoom));
    }

    void showMyLocation(MyLocationData data) {
        locationRow.setVisibility(data == null ? GONE : VISIBLE);
        if (data != null) {
            locationRow.setText(String.format(Locale.US, "%.5f,%.5f ±%.0f m", data.latitude, data.longitude, data.accuracy));
        }
    }

    View addOverlayView(Overlay overlay) {
        TextView row = row();
        row.setText(overlay.describe());
        if (overlay instanceof Polyline) {
            row.setTextColor(((Polyline) overlay).color | 0xff000000);
        } else if (overlay instanceof Marker) {
            Marker marker = (Marker) overlay;
            if (marker.icon != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(marker.icon.resourceId, 0, 0, 0);
            }
            row.setOnClickListener(v -> {
                if (map.markerClickListener != null) {
                    map.markerClickListener.onMarkerClick(marker);
                }
            });
        }
        return row;
    }

    void removeOverlayView(View view) {
        rows.removeView(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (map.touchListener != null) {
            map.touchListener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loaded) {
            loaded = true;
            post(() -> {
                if (map.loadedCallback != null) {
                    map.loadedCallback.onMapLoaded();
                }
            });
        }
    }
}
