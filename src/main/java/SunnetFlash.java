/*
 * Shows a black full-screen splash with centred white text, then hands the display to a new
 * SunnetCanvas. A timer runs the nested task every 100 ms, and each run decrements timelive and
 * repaints. At zero the task cancels the timer and switches the midlet's displayable.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class SunnetFlash extends Canvas {
	Rocket midlet;
	Timer timer1;
	TimerTask timerTask;
	/**
	 * Counts 20 ticks of 100 ms, so the splash lasts about two seconds.
	 */
	int timelive = 20;	// 2 giay
	
	SunnetFlash(Rocket midlet){
		this.midlet = midlet;
		setFullScreenMode(true);
		timer1 = new Timer();
		timerTask = new timerTask(this);
		timer1.schedule(timerTask, 0, 100);
	}
	protected void paint(Graphics g) {
		g.setColor(0,0,0);
		g.fillRect(0, 0, getWidth(),getHeight());
		g.setColor(255,255,255);
		g.drawString("Sunnet", getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.BASELINE);
	}
	static class timerTask extends TimerTask{
		private final SunnetFlash outer;
		timerTask(SunnetFlash outer){
			this.outer =  outer;
		}
		public void run() {
			outer.timelive--;
			if(outer.timelive==0){
				outer.timer1.cancel();
				outer.midlet.sunnetCanvas = new SunnetCanvas(outer.midlet);
				outer.midlet.setDisplayable(outer.midlet.sunnetCanvas);
				return;
			}
			if(outer.isShown()){
				outer.repaint(0, 0, outer.getWidth(), outer.getHeight());
			}
		}
	}
}
