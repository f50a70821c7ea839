package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos2d-x bridge from Java to Lua. No Lua runs here: each call is printed and
 * kept in order in {@link #calls}, as "method(handler or global name, string)".
 */
public class Cocos2dxLuaJavaBridge {
	public static final List<String> calls = new ArrayList<String>();

	private static int record(String call) {
		System.out.println("Lua bridge: " + call);
		calls.add(call);
		// Every bridge call returns 0 here, whatever the real bridge would return.
		return 0;
	}

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		return record("callLuaFunctionWithString(" + luaFunctionId + ", " + value + ")");
	}

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		return record("callLuaGlobalFunctionWithString(" + luaFunctionName + ", " + value + ")");
	}

	public static int retainLuaFunction(int luaFunctionId) {
		return record("retainLuaFunction(" + luaFunctionId + ")");
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		return record("releaseLuaFunction(" + luaFunctionId + ")");
	}
}
