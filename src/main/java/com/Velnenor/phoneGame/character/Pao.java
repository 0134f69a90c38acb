/*
 * One gun mount that spawns bullets for its owning character. init binds the gun id, owner and
 * PaoData, whose bullet id is the default. shoot spawns at the muzzle from getPaoPosition. A
 * player bullet with mTimeType 2 is kept in _mCurrBullet, which blocks further shots until stop
 * removes it, and updateBullet moves it as the owner turns. Type-2 monsters pick bullet 1001–1003
 * by mShootIndex, and objClean clears every reference for pooling.
 */
package com.Velnenor.phoneGame.character;

import com.Velnenor.phoneGame.data.PaoData;
import com.Velnenor.phoneGame.data.PaoDataMgr;
import com.Velnenor.plugins.pool.IPool;
import com.badlogic.gdx.math.Polyline;

public class Pao implements IPool {
	private PaoData _mData;
	private int _mZiDanId;
	private Character _mCharacter;
	private Bullet _mCurrBullet;

	public int mId;

	public void init(int id, Character character) {
		mId = id;
		_mCharacter = character;
		_mData = PaoDataMgr.getInstance().getPaoDataById(id);
		_mZiDanId = _mData.mZiDanId;
	}

	public void stop() {
		if(_mCurrBullet!=null){
			BulletManager.getInstance().removeBullet(_mCurrBullet);
			_mCurrBullet = null;
		}
	}
	public void shoot() {
		// While a held bullet exists, shoot does nothing.
		if (_mCurrBullet == null) {
			float[] pro = getPaoPosition();
			if (_mCharacter instanceof MainPlayer) {
				Bullet bull = BulletManager.getInstance().getBullet(_mZiDanId,
						pro[0], pro[1], _mCharacter);
				if (bull.getBullerData().mTimeType == 2)
					_mCurrBullet = bull;
			} else if (((Monster) _mCharacter).getData().mType == 2) {
				if (((Monster) _mCharacter).mShootIndex == 1) {
					// An index outside 1–3 keeps the last chosen bullet id.
					_mZiDanId = 1001;
				} else if (((Monster) _mCharacter).mShootIndex == 2) {
					_mZiDanId = 1002;
				} else {
					if (((Monster) _mCharacter).mShootIndex == 3) {
						_mZiDanId = 1003;
					}
				}
				BulletManager.getInstance().getBullet(_mZiDanId, pro[0],
						pro[1], _mCharacter, true);
			} else {
				BulletManager.getInstance().getBullet(_mZiDanId, pro[0],
						pro[1], _mCharacter, true);
			}
		}
	}

	public void updateBullet() {
		if (_mCurrBullet != null
				&& _mCurrBullet.getBullerData() != null
				&& _mCurrBullet.getBullerData().mTimeType == 2) {
			float[] pro = getPaoPosition();
			 _mCurrBullet.updatePosition(pro[0],
			 pro[1], _mCharacter.getCharacterRotation());
		}
	}

	/**
	 * Returns the muzzle point in slots 0–1, plus a point at the same x and the owner's y in slots
	 * 2–3, rotated about the owner by its rotation in degrees. For an owner at (100,50), offset
	 * (0,80) and rotation 90, the muzzle (100,130) moves to (20,50).
	 */
	private float[] getPaoPosition() {
		float paox, paoy;
		paox = _mCharacter.getCharacterX() + _mData.mPostionX;
		paoy = _mCharacter.getCharacterY() + _mData.mPostionY;
		float[] pro = new float[4];
		pro[0] = paox;
		pro[1] = paoy;
		pro[2] = paox;
		pro[3] = _mCharacter.getCharacterY();

		if (_mCharacter.getCharacterRotation() != 0) {
			Polyline pl = new Polyline(pro);
			pl.setRotation(_mCharacter.getCharacterRotation());
			pl.setOrigin(_mCharacter.getCharacterX(), _mCharacter.getCharacterY());
			pro = pl.getTransformedVertices();
		}
		return pro;
	}

	@Override
	public void objClean() {
		_mData = null;
		_mZiDanId = 0;
		_mCharacter = null;
		_mCurrBullet = null;
	}
}
