/*
 * Runs a configurable intro, help and fee screen before the game, driven by three bundled
 * resources. first() parses "/config.bin", "/first.bin" and "/fee.bin", each a single UTF string
 * split by cut() into fields plus page, indent and number-slot markers. paintFirst() and
 * pressFirst() then share the state field (help text, quit confirmation or fee page), along with
 * page, startindex and positiony. The count of sent messages persists in the "sms" record store. A
 * SendThread moves on to canvas.backMenu() once that count reaches smsNum.
 */
package android.game;

import android.sgwsgnz.com.Main;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class Add {
	private MIDlet midlet;
	
	/**
	 * 背景
	 */
	private int typeBack,rBack,gBack,bBack;
	private Image back;
	
	/**
	 * State codes checked by paintFirst and pressFirst; paintFirst matches the confirmation state
	 * by its literal value 85.
	 */
	private final int GAME_FIRST=80;
	private final int GAME_SECOND=85;
	private final int GAME_FEE=90;
	private int state;
	
	/**
	 * Per-page index of the last help line on that page; a negative entry means the page runs to
	 * the end of helpContext.
	 */
	private int[] pages;
	/**
	 * Help-line indexes that are drawn indented by two character widths; feetabs does the same for
	 * fee lines.
	 */
	private int[] tabs;
	private int[] feetabs;
	private int page;
	private int speedFont;
	
	private int r1,g1,b1;
	private int r2,g2,b2;
	private String strStart,strEnd;
	
	//开始界面
	private byte smsCount;
	private int smsNum;
	private String[] helpContext;
	private GameCanvas canvas;
	private Font feeF,menuF;
	private int positiony;
	private int startx,starty,height,wordW;
	private int rColor,gColor,bColor;
	private int typeFont;
	
	public Add(MIDlet midlet,GameCanvas canvas){
		this.midlet=midlet;
		this.canvas=canvas;
		state=GAME_FIRST;
		loadSMS();
	}
	
	/**
	 * Drops the screen's text, image and marker arrays, so first() must run again before the next
	 * paintFirst.
	 */
	private void releaseFirst(){
		back=null;
		helpContext=null;
		feeContext=null;
		pages=null;
		tabs=null;
		feetabs=null;
	}
	
	/**
	 * When the runtime's total memory exceeds 0x600000 bytes the MIDlet exits instead of loading
	 * anything. The config fields, in order, are background type and RGB, text mode (1 scrolls, 2
	 * pages), scroll speed, then the bottom-left labels. A parse failure other than IOException
	 * propagates out of this method.
	 */
	public void first(){
		if (Runtime.getRuntime().totalMemory()>0x600000){
			midlet.notifyDestroyed();
			return;
		}
		state=GAME_FIRST;
		InputStream is=Main.Instance.getResource("/config.bin");
		DataInputStream dis=new DataInputStream(is);
		try{
			String str=dis.readUTF();
			String[] temp=cut(str,0);
			typeBack=Integer.parseInt(temp[0]);
			rBack=Integer.parseInt(temp[1]);
			gBack=Integer.parseInt(temp[2]);
			bBack=Integer.parseInt(temp[3]);
			
			typeFont=Integer.parseInt(temp[4]);
			speedFont=Integer.parseInt(temp[5]);
			
			strStart=temp[6];
			strEnd=temp[7];
			
			if (typeBack==3){
				back=Image.createImage("/first.png");
			}
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				dis.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Both follow-up loaders run after config is read, because paintGameFirst and pressFirst
		// branch on typeFont.
		initFirst();
		initFee();
	}
	
	private void initFirst(){
		InputStream is=Main.Instance.getResource("/first.bin");
		DataInputStream dis=new DataInputStream(is);
		try{
			String  str=dis.readUTF();
			// The first 13 fields are the header: text RGB, x, y, line height, font size code,
			// outline main RGB and outline RGB; everything after is help text.
			String[]  temp=cut(str,1);
			rColor=Integer.parseInt(temp[0]);
			gColor=Integer.parseInt(temp[1]);
			bColor=Integer.parseInt(temp[2]);
			
			startx=Integer.parseInt(temp[3]);
			starty=Integer.parseInt(temp[4]);
			height=Integer.parseInt(temp[5]);
			int t=Integer.parseInt(temp[6]);
			r1=Integer.parseInt(temp[7]);
			g1=Integer.parseInt(temp[8]);
			b1=Integer.parseInt(temp[9]);
			r2=Integer.parseInt(temp[10]);
			g2=Integer.parseInt(temp[11]);
			b2=Integer.parseInt(temp[12]);
			switch (t) {
			case 3:
				menuF=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_LARGE);
				break;
			case 2:
				menuF=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
				break;
			default:
				menuF=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
				break;
			}
			// The width of one CJK character is the unit for the two-character indent of tabbed
			// lines.
			wordW=menuF.stringWidth("一");
			// Scrolling text starts at the configured top and moves up from there.
			positiony=starty;
			
			helpContext=new String[temp.length-13];
			for(int i=0;i<helpContext.length;i++){
				helpContext[i]=temp[i+13];
			}
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				dis.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private int feeNumRow,feeNumCol;
	private String[] feeContext;
	
	private void initFee(){
		InputStream is=Main.Instance.getResource("/fee.bin");
		DataInputStream dis=new DataInputStream(is);
		try{
			String  str=dis.readUTF();
			// The first 7 fields are the fee header; type 2 also records where the remaining-count
			// numeral goes.
			String[]  temp=cut(str,2);
			rFee=Integer.parseInt(temp[0]);
			gFee=Integer.parseInt(temp[1]);
			bFee=Integer.parseInt(temp[2]);
			
			startxFee=Integer.parseInt(temp[3]);
			startyFee=Integer.parseInt(temp[4]);
			heightFee=Integer.parseInt(temp[5]);
			// Size code 3 selects large, 2 medium, and any other value small.
			int t=Integer.parseInt(temp[6]);
			switch (t) {
			case 3:
				feeF=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_LARGE);
				break;
			case 2:
				feeF=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
				break;
			default:
				feeF=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
				break;
			}
			wordWFee=feeF.stringWidth("一");
			
			// Fee lines keep their own indexes, which match feetabs and feeNumRow because cut
			// subtracts the same 7.
			feeContext=new String[temp.length-7];
			for(int i=0;i<feeContext.length;i++){
				feeContext[i]=temp[i+7];
			}
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				dis.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Splits on '|' and drops marker characters from the text. '&' records the index of the last
	 * completed field as a page end. '@' marks the next field as indented. For type 2, '%' records
	 * the current field's row (minus the 7 header fields) and its character offset. Each marker
	 * buffer holds at most 10 entries. For example, a first.bin with '&' after field 15 gives
	 * pages[0]=15-13=2.
	 */
	private String[] cut(String sbsrc,int type){
		int  [] pageT=new int [10];
		int  [] tabT=new int [10];
		int pageCount=0;
		int tabCount=0;
		Vector strVector=new Vector();
		StringBuffer sb=new StringBuffer();
		int i;
		for (i=0;i<sbsrc.length();i++){
			if (sbsrc.charAt(i)=='|'){
				strVector.addElement(sb.toString());
				sb.delete(0,sb.toString().length());
			}else if (sbsrc.charAt(i)=='&'){
				pageT[pageCount]=strVector.size()-1;
				pageCount++;
			}else if (sbsrc.charAt(i)=='@'){
				tabT[tabCount]=strVector.size();
				tabCount++;
			}else if (type==2 && sbsrc.charAt(i)=='%'){
				feeNumRow=strVector.size()-7;
				feeNumCol=sb.length();
			}else{
				sb.append(sbsrc.charAt(i));
			}
		}
		strVector.addElement(sb.toString());
		String[] helpContext=new String[strVector.size()];
		strVector.copyInto(helpContext);
		switch (type) {
		case 1:
			// One more entry than markers: the extra slot was never written, so it holds 0-13, a
			// negative value, which paintGameFirst reads as "through the last line".
			pages=new int [pageCount+1];
			for (i=0;i<pages.length;i++){pages[i]=pageT[i]-13;}
			tabs=new int[tabCount];
			for (i=0;i<tabs.length;i++){tabs[i]=tabT[i]-13;}
			break;
		case 2:
			feetabs=new int [tabCount];
			for (i=0;i<feetabs.length;i++){feetabs[i]=tabT[i]-7;}
			break;
		default:
			break;
		}
		return helpContext;
	}
	
	/**
	 * Draws the text four times shifted by one pixel in the second colour, then once on top in the
	 * first colour, giving an outline.
	 */
	private void drawStringwithline(Graphics g,String str,int x,int y,int point,int r1,int g1,int b1,int r2,int g2,int b2){
		g.setColor(r2,g2,b2);
		g.drawString(str,x-1,y,point);
		g.drawString(str,x,y-1,point);
		g.drawString(str,x+1,y,point);
		g.drawString(str,x,y+1,point);
		g.setColor(r1,g1,b1);
		g.drawString(str,x,y,point);
	}
	
	/**
	 * Type 2 searches feetabs; any other type searches tabs.
	 */
	private boolean checkTabs(int index,int type){
		if (type==2){
			for (int j=0;j<feetabs.length;j++){
				if (index==feetabs[j]){
					return true;
				}
			}
			return false;
		}else{
			for (int j=0;j<tabs.length;j++){
				if (index==tabs[j]){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True while the fee screen is not being shown and fewer than smsNum messages are counted.
	 */
	public boolean checkFee(){
		if (show) return false;
		if (smsCount<smsNum){return true;}
		return false;
	}

	// type selects the handset key layout; keycodes are raw (absolute) key values
	public void pressFirst(int type,int key) {
		// Negative key codes, which some handsets report for soft keys, are folded to positive so
		// that one case list covers both signs.
		int keycode = Math.abs(key);
		switch(type){
		case 1:
			switch(state){
			case GAME_FIRST:
				// Scrolling mode jumps straight to the fee state. Paged mode advances a page first
				// and reaches the fee state only from the last page.
				switch (typeFont) {
				case 1:
					switch (keycode) {
					case 5:
					case 6:
					case Canvas.KEY_NUM5:
						state=GAME_FEE;
						SendThread th=new SendThread();
						th.start();
						break;
					case 7:
						state=GAME_SECOND;
						break;
					}
					break;
				case 2:
					switch (keycode) {
					case 2:
					case 4:
					case Canvas.KEY_NUM6:
					case Canvas.KEY_NUM8:
						if (page<pages.length-1){
							startindex=pages[page]+1;
							page++;
						}
						break;
					case 5:
					case 6:
					case Canvas.KEY_NUM5:
						if (page<pages.length-1){
							startindex=pages[page]+1;
							page++;
						}else{
							state=GAME_FEE;
							SendThread th=new SendThread();
							th.start();
						}
						break;
					case 7:
						state=GAME_SECOND;
						break;
					}
					break;
				}
				break;
			// In the confirmation state, the left key discards the screen data and clears show.
			// The right key returns to the help text from the top.
			case GAME_SECOND:
				switch (keycode) {
				case 6:
					releaseFirst();
					page=0;
					startindex=0;
					show=false;
					break;
				case 7:
					state=GAME_FIRST;
					page=0;
					startindex=0;
					positiony=starty;
					break;
				}
				break;
			}
			break;
		case 2:
			switch(state){
			case GAME_FIRST:
				switch (typeFont) {
				case 1:
					switch (keycode) {
					case 20:
					case 21:
					case Canvas.KEY_NUM5:
						state=GAME_FEE;
						SendThread th=new SendThread();
						th.start();
						break;
					case 22:
						state=GAME_SECOND;
						break;
					}
					break;
				case 2:
					switch (keycode) {
					case 5:
					case 6:
					case Canvas.KEY_NUM6:
					case Canvas.KEY_NUM8:
						if (page<pages.length-1){
							startindex=pages[page]+1;
							page++;
						}
						break;
					case 20:
					case 21:
					case Canvas.KEY_NUM5:
						if (page<pages.length-1){
							startindex=pages[page]+1;
							page++;
						}else{
							state=GAME_FEE;
							SendThread th=new SendThread();
							th.start();
						}
						break;
					case 22:
						state=GAME_SECOND;
						break;
					}
					break;
				}
				break;
			case GAME_SECOND:
				switch (keycode) {
				case 21:
					releaseFirst();
					page=0;
					startindex=0;
					show=false;
					break;
				case 22:
					state=GAME_FIRST;
					page=0;
					startindex=0;
					positiony=starty;
					break;
				}
				break;
			}
			break;
		case 3:
			switch(state){
			case GAME_FIRST:
				switch (typeFont) {
				case 1:
					switch (keycode) {
					case 5:
					case 21:
					case Canvas.KEY_NUM5:
						state=GAME_FEE;
						SendThread th=new SendThread();
						th.start();
						break;
					case 22:
						state=GAME_SECOND;
						break;
					}
					break;
				case 2:
					switch (keycode) {
					case 2:
					case 4:
					case Canvas.KEY_NUM6:
					case Canvas.KEY_NUM8:
						if (page<pages.length-1){
							startindex=pages[page]+1;
							page++;
						}
						break;
					case 5:
					case 21:
					case Canvas.KEY_NUM5:
						if (page<pages.length-1){
							startindex=pages[page]+1;
							page++;
						}else{
							state=GAME_FEE;
							SendThread th=new SendThread();
							th.start();
						}
						break;
					case 22:
						state=GAME_SECOND;
						break;
					}
					break;
				}
				break;
			case GAME_SECOND:
				switch (keycode) {
				case 21:
					releaseFirst();
					page=0;
					startindex=0;
					show=false;
					break;
				case 22:
					state=GAME_FIRST;
					page=0;
					startindex=0;
					positiony=starty;
					break;
				}
				break;
			}
			break;
		}
	}
	
	/**
	 * Maps 1 to 10 onto Strnum. For example, smsNum-smsCount=3 gives "三", and any value outside
	 * the range gives "一".
	 */
	private String getNum(int num){
		if (num <1 || num>10) return "一";
		return Strnum[num-1];
	}
	
	/**
	 * Background type 1 fills with the config colour and type 3 draws "/first.png". Other types
	 * leave the previous frame's pixels.
	 */
	private void paintBack(Graphics g){
		g.setClip(0,0,canvas.getWidth(),canvas.getHeight());
		switch (typeBack) {
		case 1:
			g.setColor(rBack,gBack,bBack);
			g.fillRect(0,0,canvas.getWidth(),canvas.getHeight());
			break;
		case 3:
			g.drawImage(back,0,0,0);
			break;
		}
	}
	
	private void paintGameFirst(Graphics g){
		g.setFont(menuF);
		g.setColor(rColor,gColor,bColor);
		switch (typeFont) {
		case 1:
			// The clip leaves one line height free at the bottom, so scrolling text does not cover
			// the label.
			g.setClip(0,0,canvas.getWidth(),canvas.getHeight()-height);
			for(int i=0;i<helpContext.length;i++){
				if (checkTabs(i,1)){
					g.drawString(helpContext[i],startx+wordW*2,positiony+height*i,0);
				} else {
					g.drawString(helpContext[i],startx,positiony+height*i,0);
				}
			}
			g.setClip(0,0,canvas.getWidth(),canvas.getHeight());
			// Any outline channel above 255 disables the outline and draws the label plainly in
			// the main colour.
			if (r2<=255 && g2<=255 && b2<=255){
				drawStringwithline(g,strEnd,0,canvas.getHeight(),Graphics.BOTTOM|Graphics.LEFT,r1,g1,b1,r2,g2,b2);
			}else{
				g.setColor(r1,g1,b1);
				g.drawString(strEnd,0,canvas.getHeight(),Graphics.BOTTOM|Graphics.LEFT);
			}
			// Scrolling stops once the bottom of the last line sits within one line height of the
			// screen bottom. Each paint moves the text up by speedFont pixels until then.
			if (positiony+helpContext.length*height>canvas.getHeight()-height){
				positiony-=speedFont;
			}
			break;
		case 2:
			int length=helpContext.length;
			int end;
			// A negative page end only appears in the last slot of pages, so the last page draws
			// through to the end of helpContext.
			if (pages[page]<0){
				end=helpContext.length;
			}else {
				end=pages[page]+1;
			}
			for(int i=startindex;i<end;i++){
				if (checkTabs(i,1)){
					g.drawString(helpContext[i],startx+wordW*2,starty+height*(i-startindex),0);
				} else {
					g.drawString(helpContext[i],startx,starty+height*(i-startindex),0);
				}
			}
			if (r2<=255 && g2<=255 && b2<=255){
				// Every page but the last shows strStart; the last page shows strEnd.
				if (page<pages.length-1){
					drawStringwithline(g,strStart,0,canvas.getHeight(),Graphics.BOTTOM|Graphics.LEFT,r1,g1,b1,r2,g2,b2);
				}else{
					drawStringwithline(g,strEnd,0,canvas.getHeight(),Graphics.BOTTOM|Graphics.LEFT,r1,g1,b1,r2,g2,b2);
				}
			}else{
				g.setColor(r1,g1,b1);
				if (page<pages.length-1){
					g.drawString(strStart,0,canvas.getHeight(),Graphics.BOTTOM|Graphics.LEFT);
				}else{
					g.drawString(strEnd,0,canvas.getHeight(),Graphics.BOTTOM|Graphics.LEFT);
				}
			}
			break;
		}
	}
	
	public void paintFirst(Graphics g){
		paintBack(g);
		switch (state) {
		case GAME_FIRST:
			paintGameFirst(g);
			break;
		case 85:
			g.setColor(0);
			g.fillRect(0,0,canvas.getWidth(),canvas.getHeight());
			g.setColor(16777215);
			g.drawString("是否放弃使用权？",canvas.getWidth()/2,canvas.getHeight()/2,Graphics.HCENTER|Graphics.BASELINE);
			g.drawString("是",0,canvas.getHeight(),Graphics.BOTTOM|Graphics.LEFT);
			g.drawString("否",canvas.getWidth(),canvas.getHeight(),Graphics.BOTTOM|Graphics.RIGHT);
			break;
		case GAME_FEE:
			g.setFont(feeF);
			g.setColor(rFee,gFee,bFee);
			for(int i=0;i<feeContext.length;i++){
				String text="";
				// The remaining count is spliced in at the recorded column; the field "ab%cd"
				// becomes "ab" + numeral + "cd".
				if (i==feeNumRow){
					StringBuffer sb=new StringBuffer();
					sb.append(feeContext[i].substring(0,feeNumCol));
					sb.append(getNum(smsNum-smsCount));
					sb.append(feeContext[i].substring(feeNumCol));
					text=sb.toString();
				}else{
					text=feeContext[i];
				}
				if (checkTabs(i,2)){
					g.drawString(text,startxFee+wordWFee*2,startyFee+heightFee*i,0);
				} else {
					g.drawString(text,startxFee,startyFee+heightFee*i,0);
				}
			}
			break;
		}
	}
	
	/**
	 * Reads or writes only record 1 and returns null on any failure. A write deletes the store
	 * first, so it reopens empty and the data goes in through addRecord. A read from an empty
	 * store returns null. A call with null data and isReadRecord false does nothing.
	 */
	private byte[] rwRecord(boolean isReadRecord, byte[] data, String rmsName) {
		RecordStore recordStore;
		byte[] bs = null;
		byte[] tempData = (byte[]) null;
		if (data != null || isReadRecord) {
			if (!isReadRecord) {
				try {
					RecordStore.deleteRecordStore(rmsName);
				} catch (Exception e) {
				}
			}
			try {
				recordStore = RecordStore.openRecordStore(rmsName,true);
				if (recordStore.getNumRecords() == 0) {
					if (!isReadRecord) {
						recordStore.addRecord(data, 0, data.length);
					}
				} else if (isReadRecord) {
					tempData = recordStore.getRecord(1);
				} else {
					recordStore.setRecord(1, data, 0, data.length);
				}
				recordStore.closeRecordStore();
			} catch (Exception e) {
			}
			bs = tempData;
		}
		return bs;
	}
	
	/**
	 * Only the first byte is used; with no stored record smsCount keeps its default of 0.
	 */
	private void loadSMS(){
		byte[] data=rwRecord(true,null,"sms");
		if (data!=null){
			smsCount=data[0];
		}
	}
	
	/**
	 * The count is stored as a single byte, matching the byte type of smsCount.
	 */
	private void saveSMS(){
		byte[] rec=new byte[1];
		rec[0]=smsCount;
		rwRecord(false,rec,"sms");
	}
	
	private final String[] Strnum={"一","二","三","四","五","六","七","八","九","十"};
	private int startxFee,startyFee,heightFee,wordWFee;
	private int rFee,gFee,bFee;
	private int startindex=0;
	public boolean show=false;
	
	/**
	 * Started by each key path that enters the fee state. It counts up to smsNum and saves after
	 * each step.
	 */
	class SendThread extends Thread{
		public synchronized void run(){
			try{
				boolean isOK=true;
				while (smsCount<smsNum){
					if (!isOK){throw new Exception();}
					smsCount++;
					saveSMS();
				}
			}catch (Exception e){}
			// With the count complete, the screen data is dropped and control returns to the
			// canvas menu. Otherwise the quit confirmation is shown with show set.
			if (smsCount>=smsNum){
				releaseFirst();
				show=false;
				canvas.backMenu();
			}else{
				show=true;
				state=GAME_SECOND;
			}
		}
	}
}
