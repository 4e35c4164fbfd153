package com.landario.swhtsjx;

import android.support.v4.view.ViewPager;

/**
 * A placeholder whose callbacks are all empty, so page changes trigger no action.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {

   /**
    * @brief 
    *     This method will be invoked when a new page becomes 
    *     selected. Animation is not necessarily complete.
    */
 @Override
 public final void onPageSelected(int position) {

 }

 /**
  * @brief 
  *     This method will be invoked when the current page is scrolled. 
  */
 @Override
 public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

 }

 /**
  * @brief 
  *     Indicates that the pager is in an idle, settled state.
  * The current page is fully in view and no animation is in
  * progress.
  */
 @Override
 public final void onPageScrollStateChanged(int state) {

 }
}
