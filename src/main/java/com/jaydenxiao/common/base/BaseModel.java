package com.jaydenxiao.common.base;

/**
 * Model of an MVP screen: the second type argument of BaseActivity/BaseFragment/BasePresenter.
 */
public class BaseModel {
}
