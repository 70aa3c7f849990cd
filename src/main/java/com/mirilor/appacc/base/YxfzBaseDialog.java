/*
 * Base for dialogs that fill the screen. Each constructor picks a theme. Then init inflates the
 * layout, sizes the window to the default display, and calls the three subclass hooks initView,
 * initData and setListener in that order.
 */
package com.mirilor.appacc.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.mirilor.appacc.R;

/**
 * dialog基类
 */
public abstract class YxfzBaseDialog extends Dialog {
	/**
	 * 如设置这个构造，则采用默认theme
	 * 
	 * @param activity
	 * @param layoutResID
	 */
	public YxfzBaseDialog(Context activity, int layoutResID) {
		super(activity, R.style.WeiciTheme_Dialog);
		init(layoutResID);
	}

	/**
	 * 自定义theme
	 * 
	 * @param activity
	 * @param layoutResID
	 * @param defStyle
	 */
	public YxfzBaseDialog(Context activity, int layoutResID, int defStyle) {
		super(activity, defStyle);
		init(layoutResID);
	}

	/**
	 * Runs inside the superclass constructor, so the hooks execute before any subclass field
	 * initializers. A value a hook assigns to such a field is then overwritten when those
	 * initializers run.
	 */
	private void init(int layoutResID) {
		setContentView(layoutResID);
		this.setProperty();
		initView();
		initData();
		setListener();
	}

	private void setProperty() {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		lp.height = d.getHeight() * 1; // 高度设置为屏幕的1.0
		lp.width = d.getWidth() * 1; // 宽度设置为屏幕的1.0
		dialogWindow.setAttributes(lp);
	}

	/**
	 * 初始化界面，生命周期中的第一步，用于提取xml里的控件引用
	 */
	protected abstract void initView();

	/**
	 * 初始化数据，生命周期中的第二步，用于填充数据
	 */
	protected abstract void initData();

	/**
	 * 设置监听器，生命周期中的第三步，用于添加控件的相应事件
	 */
	protected abstract void setListener();

}
