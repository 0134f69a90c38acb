/*
 * Base for UI panels that place themselves into a parent group when shown and take themselves out
 * when hidden, with an optional intro animation. show() first positions the panel with autoFix(),
 * then adds it to mParentLay, then runs the DROP or SCALE action chain. hide() runs the SCALE exit
 * or removes at once. mActioning is set while a chain runs and cleared by the chain's final run
 * step; show() and hide() do nothing while it is set. Every position setter rounds to whole units,
 * so the panel sits on integer coordinates.
 */
package com.Velnenor.plugins.UI;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

//------------------ UI元素 -------------------------
public abstract class UISprite extends DisplayObjectContainer
{

	/**
	 * Margins that autoFix() keeps from the layer edges; only the edges named by the fix type are
	 * used.
	 */
	protected int mPaddingLeft = 0;
	protected int mPaddingRight = 0;
	protected int mPaddingTop = 0;
	protected int mPaddingBottom = 0;

	protected UISprite(Group pLay, UILayFixType fixType, UIShowType showType)
	{
		mIsCountRec = true;
		
		mParentLay = pLay;
		mShowType = showType;
		mLayFixType = fixType;
		mChildTouchable = true;
	}
	
	protected UISprite() {
		this(null,UIShowType.NONE);
	}
	protected UISprite(Group pLay){
		this(pLay,UIShowType.NONE);
	}
	protected UISprite(Group pLay, UIShowType showType){
		this(pLay, UILayFixType.Custom, showType);
	}
	protected UISprite(Group pLay, UILayFixType fixType){
		this(pLay, fixType, UIShowType.NONE);
	}

	/**
	 * When false, hit() reports this panel for any point inside its bounds, so no child ever
	 * receives the touch.
	 */
	protected boolean mChildTouchable;
	@Override
	public Actor hit(float x, float y, boolean touchable)
	{

		// A disabled panel hides its children from touch-aware hit tests as well.
		if (touchable && getTouchable() == Touchable.disabled)
			return null;
		if (!mChildTouchable)
		{
			return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
		}
		return super.hit(x, y, touchable);
	}
	
	
	//取消浮点数
	@Override
	public void setX (float x) {
		// Math.round(float) returns an int, so 10.6 becomes 11 and 10.4 becomes 10.
		super.setX(Math.round(x));
	}
	@Override
	public void setY (float y) {
		super.setY(Math.round(y));
	}
	@Override
	public void setPosition (float x, float y) {
		super.setPosition(Math.round(x), Math.round(y));
	}

	
	/*/////////////////////////// 显示 隐藏开始 ///////////////////////////*/
	
	
	/**
	 * 自动保持位置
	 */
	private UILayFixType mLayFixType;
	protected Group mParentLay;
	// 显示类型
	private UIShowType mShowType;
	// 是否正在显示或者隐藏动作中
	protected boolean mActioning = false;

	/**
	 * 在指定的舞台上显示
	 * 
	 * @param lay
	 */
	public void show(Group lay)
	{
		mParentLay = lay;
		show();
	}
	
	/**
	 * 重要属性：
	 *   UIShowType显示方式
	 *   mActioning: 动作中
	 * 自动处理好之后，才放入容器中
	 */
	public void show()
	{
		// Skips when an animation is running or the panel is already a child of its layer; with no
		// layer set, it still plays the show type but adds nothing.
		if (!mActioning && (mParentLay == null || getParent() != mParentLay))
		{
			if (mParentLay != null)
			{
				// Positioning happens before adding so the panel never appears at a stale spot.
				autoFix();
				mParentLay.addActor(this);//动作通过addAction加入
			}
			switch (mShowType)
			{
			case DROP:
				mActioning = true;
				// Starts above the layer's top edge, falls to 16 units below its target in 0.3s,
				// then settles back up in two 0.1s steps; x is the one read when the chain is
				// built.
				float oldy = getY();
				setY(UIManager.UILayHeight + this.getHeight());
				addAction(Actions.sequence(
						Actions.moveTo(getX(), oldy-16, 0.3f),
								Actions.moveTo(getX(), oldy-1, 0.1f),//回弹
								Actions.moveTo(getX(), oldy, 0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActioning = false;
                                        onShow();
                                    }
                                })
				) 
				);
				break;
            case SCALE:
                mActioning = true;
                // Scaling around the center keeps the panel visually fixed while it grows from 0.1
                // past 1.2 and settles at 1.0 within 0.24s; starting at 0.1 also clears any scale
                // left by a SCALE hide.
                setOrigin(Align.center);
                setScale(0.1f,0.1f);
                addAction(Actions.sequence(
                        Actions.scaleTo(1.2f,1.2f,0.2f),
                        Actions.scaleTo(1.05f,1.05f,0.02f),
                        Actions.scaleTo(1.0f,1.0f,0.02f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                mActioning = false;
                                onShow();
                            }
                        })
                ));
                break;
			case NONE:
			default:
				onShow();
				break;
			}
		}
	}
	public void hide(){
		if(!mActioning){
			switch (mShowType)
			{
				// The panel shrinks to 0.1 around its center in 0.1s and is removed only after
				// that, so onHide() fires once it is gone.
				case SCALE:
					mActioning = true;
		            setOrigin(Align.center);
		            addAction(Actions.sequence(
						Actions.scaleTo(0.1f,0.1f,0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                    	mActioning = false;
										remove(); 
										onHide();
                                	}
                                })
					)
					);
					break;
				case NONE:
				default:
					remove(); 
					onHide();
					break;
			}
		}
	}
	
	/**
	 * Places the panel from mRec's size with y measured upward. For example, with a layer height
	 * of 720, a height of 100 and a top padding of 10, LeftTop gives y = 610. Middle keeps the
	 * current x, Center keeps the current y, and Custom leaves both alone.
	 */
	protected void autoFix(){
		switch(mLayFixType){
			case LeftTop:
				setPosition( mPaddingLeft,
					UIManager.UILayHeight-(mRec.height+mPaddingTop));
				break;
			case RightTop:
				setPosition(
					UIManager.UILayWidth-(mRec.width+mPaddingRight ),
					UIManager.UILayHeight-(mRec.height+mPaddingTop));
				break;
			case LeftBottom:
				setPosition( mPaddingLeft, mPaddingBottom );
				break;
			case RightBottom:
				setPosition(
					UIManager.UILayWidth-(mRec.width+mPaddingRight), mPaddingBottom);
				break;
			case CenterMiddle:
				setPosition(
						(UIManager.UILayWidth-mRec.width) * 0.5f,
						(UIManager.UILayHeight-mRec.height) * 0.5f);
				break;
			case Middle:
				setPosition(
						getX(),
						(UIManager.UILayHeight-mRec.height) * 0.5f);
				break;
			case Center:
				setPosition(
						(UIManager.UILayWidth-mRec.width) * 0.5f,
						getY());
				break;
			case Custom:
			default:
				break;
		}
	}

    /**
     * Linear scan of direct children only; returns the first match, or null when none matches or
     * when the name is null.
     */
    public Actor getChildByName(String name){
        Actor obj = null;
        for(Actor child: this.getChildren()) {
            if( child.getName() != null && child.getName().equals(name)) {
                obj = child;
                    break;
            }
        }
        return obj;
    }

	protected void onShow(){}
	protected void onHide(){}
}
