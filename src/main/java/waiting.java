/*
 * Counts timelive down from 10 every 100 ms on its own timer, starting at once, and cancels the
 * timer when it reaches zero about one second later.
 */
import java.util.Timer;
import java.util.TimerTask;

public class waiting{
	Timer timer1;
	TimerTask timerTask;
	public waiting() {
			timer1 =  new Timer();
			timerTask=new timerTask(this);
			timer1.schedule(timerTask,0, 100);
	}
	int timelive=10;
	static class timerTask extends TimerTask {
		private final waiting owner;

		timerTask (waiting owner) {
			this.owner = owner;
		}
	
		public void run() {
			owner.timelive--;
			if( owner.timelive==0){
				owner.timer1.cancel();
				return;
			}
		}
	}

}
