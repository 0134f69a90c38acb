/*
 * Start-up loader shown on the background layer. Building the single instance places the
 * "mcLoading" clip, queues twelve clip names and reads the packed config file "fy.fz". It hands
 * each section of that file to the matching data manager, then loads the saved player data. Each
 * call to update loads one queued clip's data, spreading the work over frames. Once the queue is
 * empty, update switches the game to ProloadState. hide returns the loading clip to the pool and
 * takes the container off the stage.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.character.BulletManager;
import com.Velnenor.phoneGame.data.AwardChouMgr;
import com.Velnenor.phoneGame.data.FortDataMgr;
import com.Velnenor.phoneGame.data.GiftManager;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.KejiDataMgr;
import com.Velnenor.phoneGame.data.MonsterDataMgr;
import com.Velnenor.phoneGame.data.PaoDataMgr;
import com.Velnenor.phoneGame.data.PayGiftMgr;
import com.Velnenor.phoneGame.gameState.ProloadState;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.utils.UtilRes;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

public class ProLoadingWnd extends DisplayObjectContainer {
	private MovieClip _mMain;
	private ArrayList<String> _mLoadArr = new ArrayList<String>();
	private ArrayList<String> _mLoadImageArr = new ArrayList<String>();

	private static ProLoadingWnd _mInstance = null;

	public static ProLoadingWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new ProLoadingWnd();

		return _mInstance;
	}

	private ProLoadingWnd() {
		init();
		loadInit();
	}

	private void init() {
		_mMain = MovieClipManager.getInstance().getMovieClip("mcLoading");
		// Fixed position in layer units, not derived from the layer size.
		_mMain.setPosition(270, 480);
		addActor(_mMain);

		_mLoadImageArr.add("");
		
		
		
		_mLoadArr.add("bossAttack_10005_1");
		_mLoadArr.add("shengli_guan");
		_mLoadArr.add("jiqian2idle");
		_mLoadArr.add("die_10001");
		_mLoadArr.add("shibai_guan");
		_mLoadArr.add("jiqian3idle");
		_mLoadArr.add("BulletEff_1001");
		_mLoadArr.add("die_10004");
		_mLoadArr.add("die_10003");
		_mLoadArr.add("jiqian2atk");
		_mLoadArr.add("idle_10001");
		_mLoadArr.add("jiqian1atk");
	}
	private void loadInit() {
		JsonValue data = UtilRes.loadJsonByteFile("fy.fz");
		
		handleData(data);

		// Runs in the constructor after every config section is handed out, so config and saved
		// data are both loaded before the first update.
		GameValue.getInstance().getPreferencesData();
	}
	public void update() {
		if (_mLoadArr.size() > 0) {

			// Taking from the end keeps removal cheap, so "jiqian1atk" loads first and
			// "bossAttack_10005_1" last. With twelve names, the state switch happens on the
			// thirteenth call.
			String mcStr = _mLoadArr.remove(_mLoadArr.size() - 1);
			MovieClipManager.getInstance().getMCXmlData(mcStr);
		} else {
			phoneGame.getInstance().setGameState(ProloadState.getInstance());
		}
	}

	private void handleData(JsonValue json) {
		FortDataMgr.getInstance().init(json.get("fortdata"));
		MonsterDataMgr.getInstance().initConfigData(json.get("monsterData"));
		PaoDataMgr.getInstance().initConfigData(json.get("paoData"));
		GuanDataMgr.getInstance().initConfigData(json.get("guanQiaData"));
		// GuanDataMgr is fed two sections, "guanQiaData" first and then "waveData".
		GuanDataMgr.getInstance()
				.initConfigData2(json.get("waveData"));
		BulletManager.getInstance().initBullerData(json.get("bulletData"));
		KejiDataMgr.getInstance().initConfigData(json.get("keJiData"));
		AwardChouMgr.getInstance().initConfigData(json.get("awardData"));
		PayGiftMgr.getInstance().initConfigData(json.get("payGiftData"));
		GiftManager.getInstance().initConfigData(json.get("giftInfoData"));
	}

	public void show() {
		UIManager.getInstance().getBgLay().addActor(this);
	}

	public void hide() {
		MovieClipManager.getInstance().delMovie2Pool(_mMain);
		_mMain = null;

		remove();
	}
}
