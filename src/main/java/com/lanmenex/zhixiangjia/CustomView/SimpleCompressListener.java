/*
 * An empty abstract class with no fields or methods, so subclasses inherit nothing from it.
 */
package com.lanmenex.zhixiangjia.CustomView;

public abstract class SimpleCompressListener {
}
