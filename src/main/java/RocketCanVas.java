/*
 * Runs one game session on a full-screen canvas driven by a Timer that fires every 100 ms. Each
 * tick repaints, advances the shared Resource clock and steps a state machine held in
 * resource.BuildAgain. At 0 it accepts input; values below -1 count up to -1, where rockets are
 * set; at -1 it removes map steps; at 1 it rebuilds the map, after which new connections may start
 * another round. Level-ups run through resource.Uplevel, and the session ends when the clock
 * passes maxTime, handing the score to the midlet's upScore form.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class RocketCanVas extends Canvas {
	Rocket midlet;
	MainScreen mainScreen;

	int isplay = 0;
	int gameOver = 0;
	Timer timer1;
	TimerTask timerTask;
	Resource resource;
	
	RocketCanVas(Rocket midlet){
		timer1 = new Timer();
		timerTask = new timerTask(this);
		timer1.schedule(timerTask, 0, 100);	
		setFullScreenMode(true);	
		// When continueFlag is 0, a new Resource is built with its time and level-up counters
		// reset. Otherwise the one saved by backMenu is reused and the flag is cleared, so the
		// next canvas starts fresh.
		if(midlet.continueFlag==0){
		this.midlet=midlet;
		midlet.resource = new Resource(midlet.Screen , midlet.zimage);
		resource = midlet.resource;
		resource.time = 0;
		resource.Uplevel = 0;
		}
		else{
			this.midlet = midlet;
			resource=midlet.resource;
			midlet.continueFlag=0;
		}
		midlet.number++;	
		mainScreen = new MainScreen(midlet,this);
		// The timer is already running. Until this is 1, ticks only repaint and paint draws the
		// loading text, so nothing touches mainScreen or resource before they exist.
		isplay =1;
	}
	protected void paint(Graphics g) {
		g.setColor(255,255,255);
		if (isplay==0){			
			g.fillRect(0, 0, getWidth(),getHeight());
			g.setColor(0,0,0);
			g.drawString("Loading...", getWidth()/2, getHeight()/2, g.HCENTER | g.BASELINE);
			return;
		}
			
		g.fillRect(0, 0, getWidth(),getHeight());
		mainScreen.paint(g);
		if(gameOver==1){
			g.setColor(255,255,255);
			g.drawString("GAME OVER", getWidth() / 2, getHeight() / 2, g.HCENTER | g.BASELINE);
			g.drawString("Menu", 0, getHeight(), Graphics.BASELINE|Graphics.LEFT);
			g.drawString("HighScore", getWidth(), getHeight(), Graphics.BASELINE|Graphics.RIGHT);
			return;
		}
	}
	protected void keyPressed(int keyCode) {
		
		if(gameOver==1){
			return;
		}
		
		if(Rotatable()){
			if(isplay==0||resource.Uplevel!=0)
				return;
			mainScreen.keyPressed(keyCode);
		}
	}
	/**
	 * Input is allowed while idle (0) and during the countdown below -1, but not while steps are
	 * removed (-1) or the map rebuilds (1 and above).
	 */
	public boolean Rotatable(){
		return (resource.BuildAgain==0||resource.BuildAgain<-1);
	}
	
	void backMenu(){
		timer1.cancel();
		timer1=null;
		midlet.continueFlag=1;	
		midlet.resource = resource;
		midlet.messageType = 0;
		midlet.upScore("",resource.score);
		
	}
	static class timerTask extends TimerTask{
		private final RocketCanVas outer;
		timerTask(RocketCanVas outer){
			this.outer =  outer;
		}
		public void run() {
			if(outer.isShown()){
				outer.repaint(0, 0, outer.getWidth(), outer.getHeight());
			}
			
			if(outer.isplay==0)
				return;

			// time counts ticks, so time/10 is roughly seconds: with maxTime 60 the game ends once
			// time reaches 610. This applies only while BuildAgain is 0 or above 1 and no level-up
			// is pending.
			if((outer.resource.time/10)>(outer.resource.maxTime)&&outer.resource.BuildAgain>=0&&outer.resource.Uplevel<=0&&outer.resource.BuildAgain!=1){
				outer.timer1.cancel();
				outer.gameOver = 1;
				outer.midlet.continueFlag  = 0;
				outer.midlet.messageType = 0;
				outer.midlet.upScore("",outer.resource.score);
				
				return;
			}
			if(outer.resource.incTime==0){
				if(outer.isplay==1){
					outer.resource.time++;
				}

			}else{
				outer.resource.incTime--;
			}
			if(outer.resource.map.isUpLevel(outer.resource.level)){
				outer.resource.map.numberRocket = outer.resource.numberRocketMustFire(outer.resource.level);
			}
			// For 30 ticks the highest stage is cleared once per tick; on the last tick the level
			// advances, the clock resets and the map is rebuilt.
			if(outer.resource.Uplevel>0){
				outer.resource.Uplevel--;
				if(outer.resource.Uplevel==0){
					outer.resource.level++;
					outer.resource.time=0;
					outer.resource.map.numberRocket = 0;
					outer.resource.map.initMap();
					for(int i = 0; i<outer.resource.rocketArray.numberRocket && outer.resource.numberPoint >=5;i++){
						// The index fans out from 4: i = 0, 1, 2, 3, 4 gives 4, 5, 3, 6, 2. The
						// loop runs only when numberPoint is at least 5.
						outer.resource.rocketArray.dantenlua[4+((i%2!=0)?((i+1)/2):(-i/2))].upLevel();
						if(outer.resource.stepScoreTime ==10){
							outer.resource.score += outer.resource.stepScore;
						}
					}
					
				}else{
					outer.resource.map.delHeighestStage();
				}
				return;
			}
			// tạo dây chuyền
			if(outer.resource.BuildAgain<-1){
				outer.resource.BuildAgain++;
				if(outer.resource.BuildAgain==-1){
					outer.resource.TimeStartFireRocket = outer.resource.time ;
					outer.resource.rocketArray.setRocket();
				}
			}
			
			if(outer.resource.BuildAgain==0&&outer.resource.map.getConect()){
				// -11 gives ten ticks of countdown before rockets are set at -1; after a rebuild,
				// a new connection uses -5 for a shorter four-tick wait.
				outer.resource.BuildAgain = -11;
			}
			if(outer.resource.BuildAgain<-1&&!outer.resource.map.getConect()){
			
				outer.resource.BuildAgain=0;
				outer.resource.TimeStartFireRocket=outer.resource.time-1000;
			}
			if(outer.resource.BuildAgain==-1&&!outer.resource.map.delStep(outer.resource.phao)){
				outer.resource.rocketArray.setRocketTime();
				outer.resource.BuildAgain = 1;
				outer.resource.phao.numberBoom  =  0;
				outer.resource.stepScore = outer.resource.map.getScore();
				outer.resource.map.numberRocket += outer.resource.rocketArray.numberRocketFly;
				outer.resource.score += outer.resource.stepScore ;
				
				outer.resource.stepScoreTime = 9;
			}
			if(outer.midlet.player!=null){
	     		if(--outer.midlet.player.time==0){
	     			outer.midlet.player.stop();
	     		}
	     	}
			if(outer.resource.BuildAgain==1){
				if(!outer.resource.map.BuildStep()){
					outer.resource.BuildAgain = 0;
					outer.resource.map.initConect();
					if(outer.midlet.playsound == 1){
						if(outer.midlet.player!=null)
							outer.midlet.player.close();
						outer.midlet.player = new LPAudioPlayer("yFireworks.mid","audio/MIDI",30,true);
						outer.midlet.player.play();
						Runtime.getRuntime().gc();
					}
					if(outer.resource.map.getConect()){
						outer.resource.BuildAgain=-5;
						outer.resource.combotime = 30;
						
					}else 	if(outer.resource.map.isUpLevel(outer.resource.level)){
						outer.resource.Uplevel = 30;
					}else{
						outer.resource.map.makeJewel(outer.resource.stepScore);
					}	
				}else{
					// It is set to 2 and immediately decremented back to 1 by the check below, so
					// BuildStep runs again on the next tick.
					outer.resource.BuildAgain = 2;
				}
				
			}
			if(outer.resource.BuildAgain>1){
				outer.resource.BuildAgain--;
			}
		}
	}

}
