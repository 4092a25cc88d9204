/*
 * Each requested call is looked up by name and argument count among the public methods of three
 * classes and invoked statically, with every argument as a String. The main looper is drained
 * after each call, so posted work finishes before its answer is printed.
 */
package com.fennerel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fennerel.crossyskyguriko.CrossySkyMainActivity;
import com.fennerel.manager.IabManager;
import com.fennerel.manager.UserDataManager;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the game as Android does from the launcher, then plays the engine's part,
 * calling the EXT_ methods named in -Dcalls="EXT_name arg1,arg2; EXT_other" and printing each answer.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
	@Test
	public void run() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Robolectric.buildActivity(CrossySkyMainActivity.class, launch).create().start().resume().visible();
		shadowOf(Looper.getMainLooper()).idle();

		// An empty or missing property still gives one empty entry: "".split(";") is [""], and
		// that entry is skipped below.
		for (String call : System.getProperty("calls", "").split(";")) {
			// Splits into the name and at most one argument string; "EXT_setLives 3" gives
			// ["EXT_setLives", "3"].
			String[] parts = call.trim().split("\\s+", 2);
			if (parts[0].isEmpty()) {
				continue;
			}
			// Arguments split on commas, with the spaces around them dropped, and are always
			// Strings, so invoke throws for any method taking a non-String parameter.
			Object[] args = parts.length > 1 ? parts[1].split("\\s*,\\s*") : new Object[0];
			Method method = find(parts[0], args.length);
			// A null receiver works only for static methods; invoke throws for instance methods.
			Object answer = method.invoke(null, args);
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println(call.trim() + " -> " + (method.getReturnType() == void.class ? "done" : answer));
		}
	}

	/**
	 * The first match in the order CrossySkyMainActivity, IabManager, UserDataManager wins.
	 * Overloads are told apart only by parameter count, and getMethods gives them in no fixed
	 * order.
	 */
	private static Method find(String name, int arity) throws NoSuchMethodException {
		for (Class<?> type : new Class<?>[] {CrossySkyMainActivity.class, IabManager.class, UserDataManager.class}) {
			for (Method method : type.getMethods()) {
				if (method.getName().equals(name) && method.getParameterCount() == arity) {
					return method;
				}
			}
		}
		throw new NoSuchMethodException(name + " with " + arity + " arguments");
	}
}
