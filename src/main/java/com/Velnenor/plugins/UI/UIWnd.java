/*
 * Window whose children come from a JSON layout at "wnd/<name>.ui". Each entry becomes a named,
 * positioned Sprite_m. By default it drops in, centers on the layer and shows a mask. Its show()
 * puts the mask into the parent layer ahead of itself, and its hide() takes the mask out before
 * the window's own exit runs. A touch on a child named btnClose plays a short press pulse, then
 * hides the window.
 */
package com.Velnenor.plugins.UI;

import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.utils.UtilRes;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.JsonValue;

//------------------ 窗口 -------------------------
public class UIWnd extends UISprite
{
	public static final String  BTN_CLOSE = "btnClose";
    /**
     * Created only when the mask flag is set; show() and hide() check that flag before touching
     * it.
     */
    private UIWndBGMask _mMaskBg;
    private boolean _mIsShowMask;

    public UIWnd(Group pLay, String wndName)
	{
		this(pLay, wndName, true);
	}
    public UIWnd(Group pLay, String wndName, boolean isShowMask)
    {
        this(pLay, wndName, UIShowType.DROP, UILayFixType.CenterMiddle, isShowMask);
    }
	public UIWnd(Group pLay, String wndName,  UILayFixType fixType)
	{
		this(pLay, wndName, UIShowType.DROP, fixType, true);
	}
	public UIWnd(Group pLay, String wndName, UIShowType showType)
	{
		this(pLay, wndName, showType, UILayFixType.CenterMiddle, true);
	}
	public UIWnd(Group pLay, String wndName, UIShowType showType , UILayFixType fixType, boolean isShowMask)
	{
		super(pLay, fixType, showType);
        _mIsShowMask = isShowMask;
        init(wndName);
		initMaskBg();
		addListener();
	}

	private void initMaskBg(){
        if(_mIsShowMask) {
            _mMaskBg = new UIWndBGMask(this);
        }
	}

	
	private void init(String wndName){
        // An empty or null name leaves the window with no children and no name.
        if(wndName != null  && !wndName.isEmpty()) {
	        setName(wndName);
			JsonValue root = UtilRes.loadJsonByteFile("wnd/" + wndName + ".ui");
	
			 
			int numchild = root.get("uiConfig").getInt("numchild");
			JsonValue mcList = root.get("list");
			// Reads exactly numchild entries from the list in order; later ones are added last and
			// so draw over earlier ones.
			for(int i=0; i<numchild; i++) {
				JsonValue mc = mcList.get(i);
				Sprite_m temp = Sprite_m.getSprite_m(mc.getString("image"));
				temp.setName( mc.getString("name"));
				temp.setPosition(mc.getFloat("x"), mc.getFloat("y"));
				addActor(temp);
			}
        }
	}
	@Override
	public boolean onTouchDown(InputEvent event, float x, float y, final int pointer, int button)
	{
		// The target is the innermost actor hit, so the close button must be a direct named child
		// such as those built in init().
		if (equalsTouchName(event, BTN_CLOSE)) {
			event.getTarget().addAction(Actions.sequence(
					Actions.scaleTo(0.8f,0.8f,0.1f),
					Actions.scaleTo(1,1,0.1f),
					Actions.run(new Runnable() {
											@Override
											public void run() {
												hide();
											}
												})
										)
					)
			;
		}
		// Always true, so every touch on the window is consumed.
		return true;
	}

	public boolean equalsTouchName(InputEvent event, String objName){
		return event.getTarget().getName()!=null?event.getTarget().getName().equals(objName):false;
	}


	@Override
	public void show() {
		if(!mActioning) {
			// Adding the mask before super.show() adds the window makes the mask draw beneath it;
			// the parent check avoids adding it twice.
			if(_mIsShowMask && mParentLay !=null && _mMaskBg.getParent() == null)
                mParentLay.addActor(_mMaskBg);
			super.show();
		}
	}
	@Override
	public void hide() {
		if(!mActioning) {
			if(_mIsShowMask)
                _mMaskBg.remove();
			super.hide();
		}
	}

	public MovieClip addChild(MovieClip mc){
		addActor(mc);
		return mc;
	}

	public MovieClip addChildAt(MovieClip mc, int index){
        this.addActorAt(index, mc);
		return mc;
	}

	/**
	 * Returns false only for null; otherwise the clip is detached and handed to
	 * MovieClipManager.delMovie2Pool.
	 */
	public boolean removeChild(MovieClip mc){
		if(mc == null)
			return false;

		mc.remove();
        MovieClipManager.getInstance().delMovie2Pool(mc);
		return true;
	}
}
