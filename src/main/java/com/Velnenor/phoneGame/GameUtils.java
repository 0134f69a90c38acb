/*
 * Turns a number into one image file name per decimal digit, with the letter prefix picked by
 * type.
 */
package com.Velnenor.phoneGame;

import java.util.ArrayList;

public class GameUtils {
	public static ArrayList<String> getAssetUrl(int type , int value)
	{
		 // Example: type 2 and value 105 give b1.png, b0.png, b5.png; types outside 1–8 use the
		 // "a" prefix.
		 char[] charArr = Integer.toString(value).toCharArray();
		 ArrayList<String> arr = new ArrayList<String>();
		 for (char n : charArr)
		 {
			 switch(type)
		    	{
		    	case 1:arr.add("a" + n + ".png");break;
		    	case 2:arr.add("b" + n + ".png");break;
		    	case 3:arr.add("c" + n + ".png");break;
		    	case 4:arr.add("d" + n + ".png");break;
		    	case 5:arr.add("e" + n + ".png");break;
		    	case 6:arr.add("f" + n + ".png");break;
		    	case 7:arr.add("g" + n + ".png");break;
		    	case 8:arr.add("h" + n + ".png");break;
		    	default:arr.add("a" + n + ".png");break;
		    	}
		 }
		 return arr;
	}
}
