/*
 * A single popup window that offers paid gift packs, picks one panel per pay constant and turns
 * the player's choice into a purchase or reward. showByConstant runs showWnd, which builds or
 * reuses the panel, sets the price index and gift index, and then runs showAwardInfo, which lays
 * out the reward icons for that gift. The confirm and close buttons go through resutEnd, which
 * either calls buyItem or grants the result directly. payCallBack takes the purchase result for a
 * constant, applies the reward and refreshes the other game windows' counters.
 */
package com.Velnenor.phoneGame.UI.fufeiUi;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.ChooseFortWnd;
import com.Velnenor.phoneGame.UI.JiesuanLostWnd;
import com.Velnenor.phoneGame.UI.TuHaoGift;
import com.Velnenor.phoneGame.UI.WeColmeWnd;
import com.Velnenor.phoneGame.UI.choujiang.ChouJiangWnd;
import com.Velnenor.phoneGame.UI.keji.KejiStrongWnd;
import com.Velnenor.phoneGame.UI.xianguan.SceneChangeWnd;
import com.Velnenor.phoneGame.data.PayGiftMgr;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UISmallWnd;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class PayConstantWnd extends UIWnd
{
	public static int mIsFightOver = 0;

	/**
	 * Each Price_Id value is an index into _mPriceList, the list of price textures, so several
	 * gifts share one price image (for example Gold, Pause and AwardBig all use index 4).
	 */
	public static int Price_Id_Gold = 4;
	public static int Price_Id_Login = 5;
	public static int Price_Id_AWARD_10TIMES = 4;
	public static int Price_Id_AWARD_30TIMES = 5;
	public static int Price_Id_AgainAward = 9;
	public static int Price_Id_TuHao = 5;
	public static int Price_Id_Boost = 5;
	public static int Price_Id_Revive = 1;
	public static int Price_Id_Pause = 4;
	public static int Price_Id_SkillRight = 3;
	public static int Price_Id_SkillLeft = 3;
	public static int Price_Id_AwardBig = 4;
	public static int Price_Id_UnlockLevel = 2;
	// 科技升级满级点券增值道具
	public static int Price_Id_KeJiUpMax = 4;
	// 基佳升级满级点券增值道具
	public static int Price_Id_JiJiaUpMax = 4;
	// 增加获得基佳
	public static int Price_Id_Jijia_4 = 5;
	public boolean mIsShowBoostGift70 = true;
	public boolean mIsShowBoostGift20 = true;
	/**
	 * The pay constant currently shown, set by showWnd and read by changeSth and resutEnd.
	 */
	private int _mCurrPayCons;

	private static PayConstantWnd _mInstance;

	/**
	 * Creates the window on first call and returns the same instance after that.
	 */
	public static PayConstantWnd getInstance()
	{
		if (_mInstance == null)
		{
			_mInstance = new PayConstantWnd();
		}
		return _mInstance;
	}

	/**
	 * Up to three reward icons, reused across panels and moved into whichever panel is showing.
	 */
	private Item[] _mItemList = new Item[3];
	private UISmallWnd _mUIConstant;
	/**
	 * Panel cache indexed by pay constant, so each panel is built once by getUISmallWnd and reused
	 * on later shows.
	 */
	private UISmallWnd[] _mUIsmallList = new UISmallWnd[20];
	private ArrayList<String> _mPriceList = new ArrayList<String>();
	private Group _mPayBg = new Group();

	private int _mCurrGiftPriceId;
	private SeriesSprite _mReviveNum = SeriesSprite.getObj();

	public PayConstantWnd()
	{
		// The window sits on the UI manager's tip layer, centred, and opens with a scale effect.
		super(UIManager.getInstance().getTipLay(), "", UIShowType.SCALE, UILayFixType.Center, true);
		// The price list is fetched once here. decidePrice runs again on every showWnd call.
		initPrice();

		addActor(_mPayBg);
	}

	private Sprite_m _mSpPrice;

	private void initPrice()
	{
		_mSpPrice = Sprite_m.getSprite_m();
		_mPriceList = PayInfoMgr.getInstance().getPriceList();
	}

	private void decidePrice()
	{
		PayInfoMgr.getInstance().decidePrice();
	}

	private void showAwardInfo()
	{
		// All cached icons are hidden first, so a gift with fewer rewards does not show icons left
		// from the last panel.
		int len = _mItemList.length;
		for (int i = 0; i < len; i++)
		{
			if (_mItemList[i] != null)
			{
				_mItemList[i].setVisible(false);
			}
		}

		// An index of 0 means the gift has no reward data, so constants 14, 15 and 16 show no
		// icons.
		if (_mPayGiftIndex > 0)
		{
			String[] arrStr = PayGiftMgr.getInstance().getPayGiftInfoByindex(_mPayGiftIndex);

			if (PayGiftMgr.getInstance().getPayGiftDataByindex(_mPayGiftIndex).mIsShow != 0)
			{

				int itemY = 160;
				// arrStr holds pairs of (icon path, count), so each step of 2 is one reward. Pairs
				// map to item slots 0, 1 and 2.
				for (int i = 0, len2 = arrStr.length; i < len2; i += 2)
				{
					int index = i / 2;
					Item item = _mItemList[index];
					if (item == null)
					{
						item = new Item();
					}
					_mItemList[index] = item;
					String parth = arrStr[i];
					int num = Integer.parseInt(arrStr[i + 1]);
					item.show(parth, num);
					// A single reward is placed at x 237. Two rewards go at x 131 and 311 (180
					// apart). Three go at x 105, 235 and 365 (130 apart).
					if (len2 == 2)
					{
						item.setPosition(237, itemY);
					}
					else if (len2 == 4)
					{
						item.setPosition(131 + index * 180, itemY);
					}
					else
					{
						item.setPosition(105 + index * 130, itemY);
					}

					item.setVisible(true);
					// Adding the item to the current panel moves it out of any panel it was in
					// before.
					_mUIConstant.addActor(item);
				}
			}
		}
	}

	private int _mPayGiftIndex;

	/**
	 * Returns true whenever the global gift switch is on, even if showByConstant then declines
	 * because of that gift's own switch.
	 */
	public boolean showByConstantAuto(int payConstant)
	{
		boolean b;
		if (!GameValue.mGiftOnOff)
		{
			b = false;
		}
		else
		{
			showByConstant(payConstant);
			b = true;
		}
		return b;
	}

	public void showByConstant(int payConstant)
	{
		// the tuhao gift is not offered again once it is owned
		if (!PayInfoMgr.getInstance().getGiftOnOff(payConstant) || (payConstant == 7 && GameValue.mIsHaveTuhao == 1))
		{
		}
		else
		{
			// The order matters: showAwardInfo reads _mUIConstant and _mPayGiftIndex, and showWnd
			// is what sets them.
			showWnd(payConstant);
			showAwardInfo();
			show();
		}
	}

	private void showWnd(int cons)
	{
		decidePrice();
		// Hides every cached panel so only the one selected below is visible.
		setAllVisable(false);
		_mCurrPayCons = cons;
		switch (cons)
		{
			case 0:
				_mUIConstant = _mUIsmallList[0];
				// Each case sets _mCurrGiftPriceId before getUISmallWnd runs, because
				// getUISmallWnd and changeSth read it to pick the price texture.
				_mCurrGiftPriceId = 7;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("payGiftFreeGold");
					_mUIsmallList[0] = _mUIConstant;
				}
				_mPayGiftIndex = 13;
				break;

			case 2:
				_mUIConstant = _mUIsmallList[2];
				_mCurrGiftPriceId = Price_Id_Gold;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("payGiftGold");
					_mUIsmallList[2] = _mUIConstant;
				}
				_mPayGiftIndex = 14;
				break;
			case 3:
				_mUIConstant = _mUIsmallList[3];
				_mCurrGiftPriceId = Price_Id_Login;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("payGiftLogin");
					_mUIsmallList[3] = _mUIConstant;
				}
				_mPayGiftIndex = 10;

				break;
			case 4:
				_mUIConstant = _mUIsmallList[4];
				_mCurrGiftPriceId = Price_Id_AWARD_10TIMES;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("payAwardTips10");
					_mUIsmallList[4] = _mUIConstant;
				}
				_mPayGiftIndex = 8;
				break;
			case 5:
				_mUIConstant = _mUIsmallList[5];
				_mCurrGiftPriceId = Price_Id_AWARD_30TIMES;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("payAwardTips30");
					_mUIsmallList[5] = _mUIConstant;
				}
				_mPayGiftIndex = 9;
				break;
			case 6:
				_mUIConstant = _mUIsmallList[6];
				_mCurrGiftPriceId = Price_Id_AgainAward;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("payAgainAward");
					_mUIsmallList[6] = _mUIConstant;
				}
				// The again-award panel hides its info sprite here. changeSth may have made it
				// visible while the panel was being built.
				Sprite_m mPayInfo = _mUIConstant.findActor("mPayInfo");
				if (mPayInfo != null)
				{
					mPayInfo.setVisible(false);
				}
				_mPayGiftIndex = 15;
				break;
			case 7:
				_mUIConstant = _mUIsmallList[7];
				_mCurrGiftPriceId = Price_Id_TuHao;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("payTuHao");
					_mUIsmallList[7] = _mUIConstant;
				}
				_mPayGiftIndex = 16;
				break;
			case 8:
				_mUIConstant = _mUIsmallList[8];
				_mCurrGiftPriceId = Price_Id_Boost;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("payGiftBoost");
					_mUIsmallList[8] = _mUIConstant;
				}
				_mPayGiftIndex = 17;
				break;
			case 9:
				_mUIConstant = _mUIsmallList[9];
				_mCurrGiftPriceId = Price_Id_Revive;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("payRevive");
					_mUIsmallList[9] = _mUIConstant;
					// The counter is placed only when the panel is first built. On that version of
					// the game its y is moved to 207.
					_mReviveNum.setPosition(351, 140);
					if (PayInfoMgr.getInstance().isLangTianVer())
					{
						_mReviveNum.setY(207);
					}
					_mUIConstant.addActor(_mReviveNum);
				}
				_mPayGiftIndex = 18;
				// The counter is redrawn on every show, so it always shows the current number of
				// free revives.
				_mReviveNum.setDisplay(GameUtils.getAssetUrl(7, GameValue.mFreeReviveTimes));
				break;
			case 10:
				_mUIConstant = _mUIsmallList[10];
				_mCurrGiftPriceId = Price_Id_Pause;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("payGiftPause");
					_mUIsmallList[10] = _mUIConstant;
				}
				_mPayGiftIndex = 19;
				break;
			case 11:
				_mUIConstant = _mUIsmallList[11];
				_mCurrGiftPriceId = Price_Id_SkillRight;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("paySkillRight");
					_mUIsmallList[11] = _mUIConstant;
				}
				_mPayGiftIndex = 21;
				break;
			case 12:
				_mUIConstant = _mUIsmallList[12];
				_mCurrGiftPriceId = Price_Id_SkillLeft;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("paySkillLeft");
					_mUIsmallList[12] = _mUIConstant;
				}
				_mPayGiftIndex = 20;
				break;
			case 13:
				_mUIConstant = _mUIsmallList[13];
				_mCurrGiftPriceId = Price_Id_AwardBig;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("payAwardBigGift");
					_mUIsmallList[13] = _mUIConstant;
				}
				_mPayGiftIndex = 22;
				break;
			case 14:
				_mUIConstant = _mUIsmallList[14];
				_mCurrGiftPriceId = Price_Id_UnlockLevel;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("payUnlockLevel");
					_mUIsmallList[14] = _mUIConstant;
				}
				_mPayGiftIndex = 0;
				break;
			case 15:
				_mUIConstant = _mUIsmallList[15];
				_mCurrGiftPriceId = Price_Id_KeJiUpMax;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("payKejiMax");
					_mUIsmallList[15] = _mUIConstant;
				}
				_mPayGiftIndex = 0;
				break;
			case 16:
				_mUIConstant = _mUIsmallList[16];
				_mCurrGiftPriceId = Price_Id_JiJiaUpMax;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("payJiJiaUpMax");
					_mUIsmallList[16] = _mUIConstant;
				}
				_mPayGiftIndex = 0;
				break;
			case 17:
				_mUIConstant = _mUIsmallList[17];
				_mCurrGiftPriceId = Price_Id_Jijia_4;
				if (_mUIConstant == null)
				{
					_mUIConstant = getUISmallWnd("payGetJiJia4");
					_mUIsmallList[17] = _mUIConstant;
				}
				_mPayGiftIndex = 23;
				break;
			default:
				break;
		}
		// A cached panel stays attached after its first show, so it is added to the window only
		// once.
		if (_mUIConstant.getParent() == null)
		{
			addActor(_mUIConstant);
		}

		// Centres the panel horizontally and puts it at a fixed y of 210.
		_mUIConstant.setPosition((getWidth() - _mUIConstant.getWidth()) / 2, 210);
		_mUIConstant.setVisible(true);
	}

	private UISmallWnd getUISmallWnd(String mParth)
	{
		UISmallWnd mUI = new UISmallWnd(mParth);
		// Every panel layout must contain a close button and a btnGetAward sprite, because both
		// are used without null checks.
		Sprite_m btnClose = mUI.findActor(BTN_CLOSE);
		btnClose.setTexture(PayInfoMgr.getInstance().getBtnCloseName());
		if (PayInfoMgr.getInstance().isChangeDistinct())
		{
			btnClose.setPosition(btnClose.getX() - 8, btnClose.getY() - 3);
		}

		// Without the changed layout, one shared price sprite sits on this window, centred on the
		// panel width at y 100. If no price texture exists for this index, the sprite is removed.
		if (!PayInfoMgr.getInstance().isChangeDistinct())
		{
			if (!"".equals(_mPriceList.get(_mCurrGiftPriceId)))
			{
				_mSpPrice.setTexture(_mPriceList.get(_mCurrGiftPriceId));
				if (_mSpPrice.getParent() == null)
				{
					addActor(_mSpPrice);
				}
			}
			else
			{
				if (_mSpPrice.getParent() != null)
				{
					removeActor(_mSpPrice);
				}
			}
			_mSpPrice.setPosition((mUI.getWidth() - _mSpPrice.getWidth()) / 2, 100);
		}
		changeSth(mUI);
		return mUI;
	}

	/**
	 * With the changed layout, the panel's own mPrice and mPriceBg sprites show the price instead.
	 * Otherwise they are hidden. This also updates the info texture and the confirm texture.
	 */
	private void changeSth(UISmallWnd uiCost)
	{
		Sprite_m mPrice = uiCost.findActor("mPrice");
		Sprite_m mPriceBg = uiCost.findActor("mPriceBg");
		if (mPrice != null)
		{
			mPrice.setVisible(false);
			// mPriceBg is assumed to exist whenever mPrice does.
			mPriceBg.setVisible(false);
		}
		if (mPriceBg != null && mPrice != null && PayInfoMgr.getInstance().isChangeDistinct())
		{
			mPrice.setVisible(true);
			mPriceBg.setVisible(PayInfoMgr.getInstance().isShowLongPayBg());
			mPriceBg.setTexture(PayInfoMgr.getInstance().getLongPayBgName());

			if (_mCurrGiftPriceId != -1 && !"".equals(_mPriceList.get(_mCurrGiftPriceId)))
			{
				if (_mCurrGiftPriceId != -1)
				{
					mPrice.setTexture(_mPriceList.get(_mCurrGiftPriceId));
					// The price is centred in its parent and shifted 10 to the right. Its
					// background is centred without the shift.
					mPrice.setPosition((mPrice.getParent().getWidth() - mPrice.getWidth()) / 2 + 10, mPrice.getY());
					mPriceBg.setPosition((mPriceBg.getParent().getWidth() - mPriceBg.getWidth()) / 2, mPriceBg.getY());
				}
			}
			else
			{
				mPrice.setVisible(false);
				mPriceBg.setVisible(false);
			}

			// For KejiStrongWnd max-up (15) and revive (9), the price is moved 192 higher. This
			// runs only when the panel is built, so the shift is applied once per panel.
			if ((PayInfoMgr.getInstance().isChangeDistinct() && _mCurrPayCons == 15) || (PayInfoMgr.getInstance().isChangeDistinct() && _mCurrPayCons == 9))
			{
				mPrice.setY(mPrice.getY() - 192);
				mPriceBg.setY(mPriceBg.getY() - 192);
			}
		}

		Sprite_m mPayInfo = uiCost.findActor("mPayInfo");
		if (mPayInfo != null && PayInfoMgr.getInstance().isChangeDistinct())
		{
			mPayInfo.setVisible(true);
			mPayInfo.setTexture(PayInfoMgr.getInstance().getPayInfoBgParth(mPayInfo.getTextureFilePath()));
		}

		Sprite_m btnGetAward = uiCost.findActor("btnGetAward");
		btnGetAward.setTexture(PayInfoMgr.getInstance().getBtnSureName());
	}

	private void setAllVisable(boolean b)
	{
		for (int i = 0, len = _mUIsmallList.length; i < len; i++)
		{
			UISmallWnd temp = _mUIsmallList[i];
			if (temp != null)
			{
				temp.setVisible(b);
			}
		}
	}

	/**
	 * On failure, only revive reacts, by showing JiesuanLostWnd. On success, the gift's data is
	 * refreshed when it has an index, the constant's reward is applied, and then the listed
	 * windows update their counters, whichever constant was paid.
	 */
	public void payCallBack(int cons, boolean result)
	{
		if (!result)
		{
			switch (cons)
			{
				case 9:
					JiesuanLostWnd.getInstance().show();
					break;
			}
		}
		else
		{
			if (_mPayGiftIndex != 0)
			{
				PayGiftMgr.getInstance().payGiftValRefresh(_mPayGiftIndex);
			}

			switch (cons)
			{
				case 0:
					GameValue.mIsGetNewbieGift = 1;
					break;
				case 2:
					break;
				case 3:
					break;
				case 4:
					ChouJiangWnd.getInstance().awardByTimes(10);
					break;
				case 5:
					ChouJiangWnd.getInstance().awardByTimes(30);
					break;
				case 6:
					ChouJiangWnd.getInstance().goAwardOnce();
					break;
				case 7:
					GameValue.mIsHaveTuhao = 1;
					TuHaoGift.getInstance().hide();
					break;
				case 8:
					break;
				case 9:
					FightManager.getInstance().revive();
					break;
				case 10:
					break;
				case 11:
					break;
				case 12:
					break;
				case 13:
					break;
				case 15:
					KejiStrongWnd.getInstance().upAllMax();
					break;
				case 14:
					// Unlocking a level raises maxScene by one and redraws the scene list.
					GameValue.maxScene = GameValue.maxScene + 1;
					SceneChangeWnd.getInstance().refresh();
					break;
				case 16:
					int fortId = ChooseFortWnd.getInstance().getSelectId();
					// Sets the fort selected in ChooseFortWnd to level 10.
					GameValue.setFortLevel(fortId, 10);
					ChooseFortWnd.getInstance().updateInfo();
					break;
				default:
					break;
			}
			KejiStrongWnd.getInstance().refresh();
			ChooseFortWnd.getInstance().updateGold();
			SceneChangeWnd.getInstance().updateGoldNum();
			ChouJiangWnd.getInstance().updateNumbers();
			ChooseFortWnd.getInstance().updateInfo();
			WeColmeWnd.getInstance().updateNumber();
		}
	}

	@Override
	protected void onShow()
	{
	}

	@Override
	protected void onHide()
	{
	}

	/**
	 * isHide is false for the confirm button and true for the close button.
	 */
	private void resutEnd(boolean isHide)
	{
		switch (_mCurrPayCons)
		{
			// The free newbie gift is granted on confirm with no purchase. It sets the flag and
			// refreshes gift index 13 here directly.
			case 0:
				if (!isHide)
				{
					GameValue.mIsGetNewbieGift = 1;
					PayGiftMgr.getInstance().payGiftValRefresh(_mPayGiftIndex);
				}
				break;
			case 8:
				if (!isHide)
				{
					phoneGame.getInstance().buyItem(_mCurrPayCons);
				}
				// For boost (8), the fight always resumes, whether the player bought or closed.
				FightManager.getInstance().continueGame();
				break;
			case 9:
				// For revive (9), closing shows JiesuanLostWnd. Confirming uses a free revive when
				// one is left and buys only when none are left.
				if (isHide)
				{
					JiesuanLostWnd.getInstance().show();
				}
				else
				{
					if (GameValue.mFreeReviveTimes <= 0)
					{
						phoneGame.getInstance().buyItem(_mCurrPayCons);
					}
					else
					{
						FightManager.getInstance().revive();
					}
				}
				break;
			default:
				if (!isHide)
				{
					phoneGame.getInstance().buyItem(_mCurrPayCons);
				}
				break;
		}
	}

	@Override
	public boolean onTouchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		if (equalsTouchName(event, "btnGetAward"))
		{
			// Each button scales to 0.8 and back over 0.2 s in total, and its action runs only
			// after that.
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable()
			{
				@Override
				public void run()
				{
					// Confirm runs resutEnd before hiding. Close hides first, so a window opened
					// by resutEnd (such as JiesuanLostWnd) comes up after this one is gone.
					resutEnd(false);
					hide();
				}
			})));
		}
		else if (equalsTouchName(event, BTN_CLOSE))
		{
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable()
			{
				@Override
				public void run()
				{
					hide();
					resutEnd(true);
				}
			})));
		}
		return super.onTouchDown(event, x, y, pointer, button);
	}
}
