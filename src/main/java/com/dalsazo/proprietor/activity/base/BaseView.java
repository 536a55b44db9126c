/*
 * Empty marker interface that presenter view types must extend.
 */
package com.dalsazo.proprietor.activity.base;

public interface BaseView {

}
