/*
 * Shows three numbers in a small group: an hp value followed by a percent sign, a gold value
 * followed by a plus sign, and a second gold value after the plus sign. setHpGoldNum rebuilds the
 * digits and right-aligns the first two against their signs.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;

public class JiesuanHpGold extends DisplayObjectContainer {
    private Sprite_m _mhpfh = Sprite_m.getSprite_m("%.png");
    private Sprite_m _mgoldfh ;
    private SeriesSprite _mNumHp;
    private SeriesSprite _mNumGold;
    private SeriesSprite _mNumGoldr;

    public JiesuanHpGold() {
        _mhpfh.setPosition(58,38);
        _mgoldfh = Sprite_m.getSprite_m("+.png");
        _mgoldfh.setPosition(67,-4);
        _mNumHp = SeriesSprite.getObj();
        _mNumHp.setY(38);
        _mNumGold = SeriesSprite.getObj();
        _mNumGold.setY(2);
        _mNumGoldr = SeriesSprite.getObj();
        _mNumGoldr.setPosition(97,3);

        addActor(_mhpfh);
        addActor(_mgoldfh);
        addActor(_mNumHp);
        addActor(_mNumGold);
        addActor(_mNumGoldr);

        // Starts at zeros so the digits have widths before the first real update.
        setHpGoldNum(0,0,0);
    }

    public void setHpGoldNum(int hp,int gold,int goldr){
        _mNumHp.setDisplay(GameUtils.getAssetUrl(5,hp));
        // Right-aligns the hp digits to end at x 58, where the percent sign starts; a number 30 px
        // wide starts at x 28.
        _mNumHp.setX(58-_mNumHp.getWidth());
        _mNumGold.setDisplay(GameUtils.getAssetUrl(4,gold));
        // Gold digits end at x 60, just left of the plus sign at 67; the third number keeps its
        // fixed start at x 97.
        _mNumGold.setX(60-_mNumGold.getWidth());
        _mNumGoldr.setDisplay(GameUtils.getAssetUrl(3,goldr),-2);
    }
}
