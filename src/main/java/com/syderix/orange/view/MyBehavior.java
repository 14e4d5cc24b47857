/*
 * A CoordinatorLayout behavior for any View that keeps every default callback.
 */
package com.syderix.orange.view;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

public class MyBehavior extends CoordinatorLayout.Behavior<View> {
}
