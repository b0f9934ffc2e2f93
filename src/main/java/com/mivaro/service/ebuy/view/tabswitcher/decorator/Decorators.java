/*
 * Holds one instance of each of the four decorator kinds that a tab strip reads, all made together
 * in the constructor. Each getter returns that same instance every time, so a change made through
 * it is seen by any indicator sharing this object.
 */
package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.content.Context;

/**
 * The decorators of one tab strip.
 */
public class Decorators {

    private final BaseDecorator mBaseDecorator;
    private final TitleDecorator mTitleDecorator;
    private final CursorDecorator mCursorDecorator;
    private final IconDecorator mIconDecorator;

    public Decorators(Context context) {
        mBaseDecorator = new BaseDecorator();
        // Only the title decorator keeps the Context, which it uses to turn dp padding into
        // pixels.
        mTitleDecorator = new TitleDecorator(context);
        mCursorDecorator = new CursorDecorator();
        mIconDecorator = new IconDecorator();
    }

    public BaseDecorator getBaseDecorator() {
        return mBaseDecorator;
    }

    public TitleDecorator getTitleDecorator() {
        return mTitleDecorator;
    }

    public CursorDecorator getCursorDecorator() {
        return mCursorDecorator;
    }

    public IconDecorator getIconDecorator() {
        return mIconDecorator;
    }
}
