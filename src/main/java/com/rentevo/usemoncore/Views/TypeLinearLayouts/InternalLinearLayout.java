/*
 * Disk layout that inflates linear_internal and then calls setUp, which needs those inflated read
 * and write graphs.
 */
package com.rentevo.usemoncore.Views.TypeLinearLayouts;

import android.content.Context;
import android.util.AttributeSet;

import com.rentevo.usemoncore.R;

public class InternalLinearLayout extends DiskLinearLayout {

    public InternalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.linear_internal, this);

        setUp();
    }
}
