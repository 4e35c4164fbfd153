package com.landario.swhtsjx.dao;

/**
 * BaseActivity for the screens that hold fragments (getSupportFragmentManager).
 */
public abstract class BaseFramActivity extends BaseActivity {

}
