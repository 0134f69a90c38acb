/*
 * Connects the game's callbacks to the launcher activity, forwarding purchases to buyItem and
 * ending the process on exit.
 */
package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.AbsGdxGameInterface;

class gameInstance extends AbsGdxGameInterface
{
	@Override
	public void exitGame()
	{
		AndroidLauncher.mInstance.exit();
		android.os.Process.killProcess(android.os.Process.myPid());  		
	}

	
	@Override
	protected void buyItem(int itemID) 
	{
		AndroidLauncher.mInstance.buyItem(itemID);
	}
}
