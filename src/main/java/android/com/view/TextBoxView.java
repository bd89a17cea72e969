/*
 * Shows a MIDP TextBox as an Android form: a prompt label, the shared Global.et field and optional
 * left and right buttons at fixed pixel positions. A button click is passed to the TextBox's
 * commandEvent, and then all child views are removed.
 */
package android.com.view;

import android.com.global.Global;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import javax.microedition.lcdui.TextBox;

public class TextBoxView extends AbsoluteLayout implements View.OnClickListener{
	private TextBox tb;
	Button buttonLeft , buttonRight;
	EditText et;
	
	public TextBoxView(Context context,TextBox tb,String _info,String _con){
		super(context);
		this.tb=tb;
		TextView tv=new TextView(context);
		tv.setText(_info);
		// Reuses the shared field. It must not already be attached to another parent, since
		// Android's addView throws for a child that has one.
		et=Global.et;
		// Positions are absolute pixels: label 320x30 at the top, field 320x60 starting at y=40.
		LayoutParams lPara=new LayoutParams(320,30,0,0);
        addView(tv,lPara);
        
        lPara=new LayoutParams(320,60,0,40);
        et.setText(_con);
        addView(et,lPara);
	}
	
	public void setText(String con){
		et.setText(con);
	}
	
	public void addLeftCom(Button buttonL){
		LayoutParams lP = new LayoutParams(80, 50, 0, 120);
		buttonL.setOnClickListener(this);	
		addView(buttonL, lP);
	}
	
	public void addRightCom(Button buttonR){
		// At x=240 with width 80, the right button ends at x=320, aligned with the field's right
		// edge.
		LayoutParams lP = new LayoutParams(80, 50, 240, 120);
		buttonR.setOnClickListener(this);
		addView(buttonR, lP);
	}
	
	public TextBoxView(Context context) {
		super(context);
	}

	public TextBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextBoxView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public String getText(){
		return et.getText().toString();
	}

	public void onClick(View v) {
		tb.commandEvent(v);
		// Removing every child detaches Global.et, so a later TextBoxView can add it again.
		this.removeAllViews();
	}

}
