/*
 * Holds static state shared across the program: screen size, the Main activity, a Vector, an
 * Access handle, the drawing view and one shared EditText.
 */
package android.com.global;

import android.com.view.ADDCanvas;
import android.sgwsgnz.com.Main;
import android.sgwsgnz.com.service.Access;
import android.widget.EditText;

import java.util.Vector;

public class Global {

 public static int screenW;
 public static int screenH;
 public static Main main    = null;
 public static Vector eStack=new Vector();
 public static Access sHandle=null;
 public static ADDCanvas view=null;//全局的View容器
 
 //---for the canvas view
 public static EditText et=null;
 
}
