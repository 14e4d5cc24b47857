package com.syderix.orange.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The VIP raffle wheel: a LuckyPanView named by the VIP prizes, stored as _vip_luck_name0 to
 * _vip_luck_name5.
 */
public class LuckyPanViewVip extends LuckyPanView {

    public LuckyPanViewVip(Context context, AttributeSet attrs) {
        super(context, attrs, "_vip_luck_name");
    }
}
