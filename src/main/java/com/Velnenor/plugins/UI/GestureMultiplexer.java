/*
 * Fans one GestureListener out to an ordered list of listeners. Each gesture callback asks the
 * listeners in list order and stops at the first one that returns true, returning true; if no
 * listener handles the gesture, it returns false. pinchStop has no result and so reaches every
 * listener. Listeners keep insertion order unless added at an explicit index, so earlier entries
 * get the first chance to consume a gesture.
 */
package com.Velnenor.plugins.UI;

import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class GestureMultiplexer implements GestureListener {
    private Array<GestureListener> processors;


    public GestureMultiplexer (GestureListener... processors) {
        // Starts with room for two listeners; the array grows as more are added.
        this.processors = new Array<GestureListener>(2);
        for (int i = 0, n = processors.length; i < n; i++){
        	 this.processors.add(processors[i]);
        }
    }

    public void addProcessor (int index, GestureListener processor) {
        // Null is rejected here so that dispatch does not reach a null entry; the constructor adds
        // its arguments without this check.
        if (processor == null) throw new NullPointerException("processor cannot be null");
        processors.insert(index, processor);
    }

    public void removeProcessor (int index) {
        processors.removeIndex(index);
    }

    public void addProcessor (GestureListener processor) {
        if (processor == null) throw new NullPointerException("processor cannot be null");
        processors.add(processor);
    }

    public void removeProcessor (GestureListener processor) {
        // Removes the first entry that is the same instance (identity, not equals); nothing
        // happens if it is absent.
        processors.removeValue(processor, true);
    }

    public int size () {
        return processors.size;
    }

    public void clear () {
        processors.clear();
    }


	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		 // The first listener that returns true consumes the touch, and the remaining listeners
		 // are not asked.
		 for (int i = 0, n = processors.size; i < n; i++) {
	            if (processors.get(i).touchDown(x, y, pointer, button)) return true;
	        }
	     return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		 for (int i = 0, n = processors.size; i < n; i++) {
	            if (processors.get(i).tap(x, y, count, button)) return true;
	        }
	     return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		 for (int i = 0, n = processors.size; i < n; i++) {
	            if (processors.get(i).longPress(x, y)) return true;
	        }
	     return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		 for (int i = 0, n = processors.size; i < n; i++) {
	            if (processors.get(i).fling(velocityX, velocityY, button)) return true;
	        }
	     return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		 for (int i = 0, n = processors.size; i < n; i++) {
	            if (processors.get(i).pan(x, y, deltaX, deltaY)) return true;
	        }
	     return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		 for (int i = 0, n = processors.size; i < n; i++) {
	            if (processors.get(i).panStop(x, y, pointer, button)) return true;
	        }
	     return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		 for (int i = 0, n = processors.size; i < n; i++) {
	            if (processors.get(i).zoom(initialDistance, distance)) return true;
	        }
	     return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		for (int i = 0, n = processors.size; i < n; i++) {
            if (processors.get(i).pinch(initialPointer1, initialPointer2, pointer1, pointer2)) return true;
        }
     	return false;
	}

	@Override
	public void pinchStop() {
		// Sent to every listener, since there is no result to stop on.
		for (int i = 0, n = processors.size; i < n; i++) {
			processors.get(i).pinchStop();
		}
	}
}
