/*
 * Callback pair returning a string result; the method names mark main-thread versus background
 * delivery.
 */
package com.zentedex.tabsamplelibrary;

/**
 * The Interface IBridgeCallAsyncReturn.
 */
public interface IBridgeCallAsyncReturn {
	
 void ReturnFromMainThread(String result);
	
	void ReturnFromThread(String result);
}
