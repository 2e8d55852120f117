/*
 * An abstract SMS purchase dialog driven as a state machine from paint and input callbacks.
 * Subclasses supply destination and message in init, which the constructor calls, act on
 * completion in onFinished and free their own data in releaseExtra. paint reads texts, labels and
 * suffix, so setNameAndTexts and setLabels have to be called before the first paint. A purchase
 * can take maxCount messages. The number already sent for entry index is stored as a
 * length-prefixed int array in the record store called name, so a partly paid purchase resumes
 * from where it stopped.
 */
package com.game.app.pay;

import com.game.app.config.ChannelConfig;
import com.game.app.gfx.GameGraphics;
import com.game.app.io.ConnectionFactory;
import com.game.app.sms.SmsConnection;
import com.game.app.sms.SmsMessage;
import com.game.app.storage.DataStore;
import com.game.app.storage.RecordIterator;
import com.game.app.ui.FramePainter;
import com.game.app.ui.TextDialog;
import com.game.app.widget.ScreenUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import kuleGame.main.GameMain;

public abstract class SmsPayDialog{
	private TextDialog dialog;
	/**
	 * Holds one of the STATE_ byte values; paint and the input handlers are the only places that
	 * change it.
	 */
	private int state;

	/**
	 * These are instance constants, not static ones. The flow is IDLE to SENDING, then to SENT or
	 * an error state; SENT leads back to IDLE or on to CONFIRM, and CONFIRM leads to DONE.
	 */
	public final byte STATE_IDLE = -1;
	public final byte STATE_CONFIRM = 0;
	public final byte STATE_SENT = -11;
	public final byte STATE_ERROR_SMS = 1;
	public final byte STATE_ERROR_NET = 2;
	public final byte STATE_SENDING = -9;
	public final byte STATE_DONE = -10;

	private String[] labels;
	private String suffix;

	public String destination;
	public String message;

	private String[] texts;

	public GameMain game;
	public int index;
	String name;
	/**
	 * Written to game.nextState when the purchase completes (successTarget) or is declined from
	 * the idle prompt (cancelTarget).
	 */
	private int successTarget;
	private int cancelTarget;

	/**
	 * maxCount is the number of messages one purchase needs, count is how many have been sent so
	 * far, and savedCounts holds the persisted count for each index.
	 */
	int maxCount;
	int count;
	int[] savedCounts;

	public SmsPayDialog( GameMain game, int index, int successTarget, int cancelTarget ){
		this.game = game;
		this.index = index;
		this.successTarget = successTarget;
		this.cancelTarget = cancelTarget;

		dialog = new TextDialog('*', '+', '#');

		// init has to set message; if it stays null a stack trace is printed but construction
		// carries on.
		init();
		if( this.message == null ){
			try{
				throw new Exception("sms代码出错！！！");
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		state = STATE_IDLE;

		// The constructor loads saved counts straight after init, so the store read is the one
		// named by whatever name init set.
		if( hasSavedData() )loadCounts();
	}

	public abstract void init();

	public abstract void onFinished();

	public abstract void releaseExtra();

	public void onPointerPressed(int x, int y){
	  switch( state ){
		 case STATE_IDLE:
			   if(ScreenUtil.isInArea(x, y, ChannelConfig.leftSoftKeyArea, true)){
			state = STATE_SENDING;
			dialog.init();
			}else if( ScreenUtil.isInArea( x, y, ChannelConfig.rightSoftKeyArea, true ) )
			{
				game.nextState = cancelTarget;
				game.dialogClosed = true;
			}
			break;
		// In either error state the right soft key returns to the idle prompt, from which sending
		// can be retried.
		case STATE_ERROR_SMS:
		case STATE_ERROR_NET:
			if( ScreenUtil.isInArea( x, y, ChannelConfig.rightSoftKeyArea, true ) ){
				state = STATE_IDLE;
			}
			break;
		case STATE_CONFIRM:
			if( ScreenUtil.isInArea( x, y, ChannelConfig.rightSoftKeyArea, true ) ){
				state = STATE_DONE;
			}
			break;
	  }
	  // Every touch is also passed to the text dialog after the state handling.
	  dialog.onPointerPressed(x, y);
	}

	public void onPointerDragged(int x, int y){
		dialog.onPointerDragged(x, y);
	}

	public void setNameAndTexts( String name, String[] texts ){
		this.name = name;
		
		// Stores a new array holding the caller's strings, so replacing entries in the caller's
		// array later does not change this dialog.
		this.texts = new String[texts.length];
		for(int i = 0;i < this.texts.length;i++){
			this.texts[i] = texts[i];
		}
	}

	public void setLabels( String[] labels, int length, String suffix, int maxCount, int savedLength ){
		// Copies the first length entries, so labels needs at least that many. savedCounts starts
		// as zeros with savedLength slots, and index must be below savedLength.
		this.labels = new String[length];
		for(int i = 0;i < this.labels.length;i++){
			this.labels[i] = labels[i];
		}
		
		this.suffix = suffix;

		this.maxCount = maxCount;

		savedCounts = new int[savedLength];
	}

	//状态：-1：询问框        -9：发送SMS      -10：完成确认SMS
	public void paint(GameGraphics g){
		FramePainter.drawBackground(g);
		if( 1 == ChannelConfig.layoutType ){
			ScreenUtil.drawString( g, texts[0], ChannelConfig.offsetX + 153, ChannelConfig.offsetY + 17, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0 );
		}
		switch( state ){
			case STATE_IDLE:
				if( 1 == maxCount ){
					dialog.paintText(g, labels[1] + suffix);
				}else{
					// With several messages the prompt shows progress; e.g. maxCount 3 and count 1
					// shows texts[3] + "1" + texts[4] + "2" + texts[5].
					dialog.paintText(g, labels[1] + suffix + "*" + texts[3] + count + texts[4] + (maxCount - count) + texts[5]);
				}
				FramePainter.drawRightSoftKey( g, 0 );
				FramePainter.drawLeftSoftKey( g, 4 );
				break;
			case STATE_CONFIRM:
				dialog.paintText(g, texts[6] + labels[2] + "*" + texts[9]);
				FramePainter.drawRightSoftKey( g, 0 );
				break;
			case STATE_SENDING:
				dialog.paintText(g, texts[10]);
				// The message is sent synchronously inside this paint call, after the waiting text
				// is drawn; skipSms goes straight to SENT without sending anything.
				if(ChannelConfig.skipSms){
					state = STATE_SENT;
				}else{
					state = sendSms( destination, message );
				}
				break;
			case STATE_SENT:
				// With maxCount 2, the first send makes count 1, saves 1 and returns to idle; the
				// second makes count 2, saves 0 and moves to CONFIRM.
				count++;
				if( count < maxCount ){
					savedCounts[index] = count;
					saveCounts();
					state = STATE_IDLE;
				}else{
					savedCounts[index] = 0;
					saveCounts();
					count = 0;
					state = STATE_CONFIRM;
				}
				break;
			case STATE_ERROR_NET:
				dialog.paintText(g, texts[7]);
				FramePainter.drawRightSoftKey( g, 0 );
				break;
			case STATE_ERROR_SMS:
				dialog.paintText(g, texts[8]);
				FramePainter.drawRightSoftKey( g, 0 );
				break;
			case STATE_DONE:
				// onFinished runs before the game is told to leave the dialog.
				onFinished();
				game.nextState = successTarget;
				game.dialogClosed = true;
				break;
		}
	}

	/**
	 * Returns the next state: STATE_SENT on success, STATE_ERROR_SMS on a SecurityException,
	 * and STATE_ERROR_NET on any other failure. The connection is closed in every case.
	 */
	private byte sendSms( String destination , String text ){
		SmsConnection conn = null;
		byte result;
		try{
			String sms = "sms://" + destination;
			conn = (SmsConnection)ConnectionFactory.open( sms );

			SmsMessage newMsg = conn.newMessage( "text" );
			newMsg.setAddress( sms );
			newMsg.setPayloadText( text );
			conn.send( newMsg );

			result = STATE_SENT;
		}catch(SecurityException ex){
			result = STATE_ERROR_SMS;
		}catch(IOException e){
			result = STATE_ERROR_NET;
		}catch(Exception e){
			result = STATE_ERROR_NET;
		}finally{
			if( null != conn ){
				try{
					conn.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	public void onKeyPressed(int keyCode){
		switch( state ){
			case STATE_IDLE:
				// Keys follow the same rules as touches: left soft sends, right soft cancels from
				// idle, dismisses errors or confirms completion.
				if( keyCode == ChannelConfig.keyLeftSoft ){
					state = STATE_SENDING;
					dialog.init();
					
				}else if( keyCode == ChannelConfig.keyRightSoft ){
					game.nextState = cancelTarget;
					game.dialogClosed = true;
				}
				break;
			case STATE_ERROR_SMS:
			case STATE_ERROR_NET:
				if( keyCode == ChannelConfig.keyRightSoft ){
					state = STATE_IDLE;
				}
				break;
			case STATE_CONFIRM:
				if( keyCode == ChannelConfig.keyRightSoft ){
					state = STATE_DONE;
				}
				break;
		}
		dialog.onKeyPressed(keyCode);
	}

	public void onKeyReleased(int keyCode){
		dialog.onKeyReleased(keyCode);
	}

	public void release(){
		// releaseExtra runs first, while the shared fields are still set.
		releaseExtra();

		if( game != null ){
			game = null;
		}

		if( dialog != null ){
			dialog = null;
		}

		if( labels != null ){
			for(int i = 0;i < labels.length;i++){
				labels[i] = null;
			}
			labels = null;
		}

		if( suffix != null ){
			suffix = null;
		}

		if( message != null ){
			message = null;
		}

		if( destination != null ){
			destination = null;
		}

		if( savedCounts != null ){
			savedCounts = null;
		}

		if( name != null ){
			name = null;
		}

		if( texts != null ){
			for(int i = 0;i < texts.length;i++){
				texts[i] = null;
			}
			texts = null;
		}
	}

	public boolean hasSavedData(){
		// Returns false only when the store opens successfully and holds no records.
		boolean result = true;
		try{
			DataStore rs = DataStore.open( name, true );
			if( rs.getRecordCount() == 0 ){
				result = false;
			}
			rs.close();
		}catch(Exception e){
			// a store that cannot be opened is still treated as holding data
		}
		return result;
	}

	public void saveCounts(){
		try{
			DataStore rs = DataStore.open( name, true );
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream( baos );
			// The record layout is the array length followed by each count; e.g. {0, 2} is written
			// as the ints 2, 0, 2, which is 12 bytes.
			out.writeInt( savedCounts.length );
			for(int i = 0;i < savedCounts.length;i++){
				out.writeInt( savedCounts[i] );
			}
			byte[] saveData = baos.toByteArray();
			// The first save adds a record and later saves overwrite record 1, so the store keeps
			// a single record.
			if( rs.getRecordCount() == 0 ){
				rs.addRecord( saveData, 0, saveData.length );
			}else{
				rs.setRecord( 1, saveData, 0, saveData.length );
			}
			baos.close();
			out.close();
			rs.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void loadCounts(){
		try{
			DataStore rs = DataStore.open( name, true );
			RecordIterator re = rs.enumerateRecords( null, null, false );
			// Reads the first record the enumeration returns; if an exception occurs before the
			// count is restored, count keeps its previous value.
			int id = re.nextRecordId();
			ByteArrayInputStream bais = new ByteArrayInputStream( rs.getRecord( id ) );
			DataInputStream in = new DataInputStream( bais );
			int length = in.readInt();
			for(int i = 0;i < length;i++){
				savedCounts[i] = in.readInt();
			}
			// Only this dialog's own index is restored into count; the other entries are kept so
			// saveCounts can write them back unchanged.
			count = savedCounts[index];
			bais.close();
			in.close();
			rs.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
