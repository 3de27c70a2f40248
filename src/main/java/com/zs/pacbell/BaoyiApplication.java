package com.zs.pacbell;

import android.app.Application;

/**        
 * 类名：BaoyiApplication
 */
public class BaoyiApplication extends Application {
}
