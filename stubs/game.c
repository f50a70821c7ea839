/*
 * Stand-in for the game's native library "game" (the Cocos2d-x engine and the Lua game built for
 * Android), which Main loads in its static block. It holds no code: the build compiles it into
 * libgame.so so that System.loadLibrary("game") succeeds on the test JVM.
 */
