package org.cocos2dx.javascript;

import android.app.Activity;

/**
 * The game screen that SplashActivty opens. The game engine and scripts that would fill it are not
 * part of this project.
 */
public class AppActivity extends Activity {
}
