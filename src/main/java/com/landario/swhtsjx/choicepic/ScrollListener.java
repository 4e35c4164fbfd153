package com.landario.swhtsjx.choicepic;

/**
 * Scroll callback that MScrollView stores; it has no methods because nothing calls one.
 */
public interface ScrollListener {

}
