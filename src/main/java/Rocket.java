/*
 * Hosts the game's MIDlet: startup shows a splash screen, godisplay swaps in the game canvas, help
 * or high score screens, and the score forms built by ShowScore and upScore route their commands
 * back to commandAction. There the entered name and score are stored through rc and may also be
 * sent by SMS. moveToCanvas then picks the next screen from messageType, which the game canvas
 * sets before calling upScore. The resource and continueFlag fields carry game state from one
 * canvas to the next so a game can resume.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class Rocket extends MIDlet implements CommandListener{
	public Display display;
	public int langgue=1;	//0 en va 1 vi
	public int playsound = 0; 
	public Resource resource;
	
	LPAudioPlayer player = new LPAudioPlayer();
     

    int continueFlag =  0;
	waiting wait = null;
	int number =0;
	zImage zimage = null;
	screen Screen = null;
	Command closedCmd = new Command("Back", Command.BACK, 1);
	
	private String yourname;
	private int Score;
	private Command cancel;
	
	public SunnetFlash sunnetFlash;
	
	public Highscore highScore;
	public SunnetCanvas sunnetCanvas;
	public RocketCanVas rocketCanVas;	      	
	public showHelp help;	
	    
	public int privateScore = 1;
	Recorded rc = new Recorded();
	/**
	 * 0 returns to sunnetCanvas after a score form, 1 opens the high score screen; any other value
	 * leaves the form showing.
	 */
	public int messageType;
	public boolean newGame = true;

	public void startApp() {
		goMenu();
	}
	
	
	
	public void goMenu(){
		highScore = new Highscore(this);   
		SunnetFlash sunnetFlash = new SunnetFlash(this);
		setDisplayable(sunnetFlash);    	
	}
	
	/**
	 * The Display is fetched on each call, so display stays null until some screen has been set
	 * through here; ShowScore and upScore use display directly and rely on that.
	 */
	public void setDisplayable(Displayable canvas){
		display = Display.getDisplay(this);
		display.setCurrent(canvas);
	}
	public void pauseApp() {
	}

	
	public void exitMIDlet() {
		destroyApp(true);
		notifyDestroyed();
	}
	public void destroyApp(boolean unconditional) {}
	Command submit = null;
	Form ssForm = null;
	TextField textfield = null;
	public void ShowScore(){
		if(langgue ==0){
			ssForm = new Form("Save Score");
		}else{
			ssForm = new Form("Lưu điểm");
		}
		
		if(langgue == 0){
			submit=new Command("Submit", Command.BACK, 0);
			textfield=new TextField("Your Name:","", 8, TextField.ANY);
		}else{
			submit=new Command("Ghi lại", Command.BACK, 0);
			textfield=new TextField("Tên","", 8, TextField.ANY);
		}
		if(langgue == 0){
		ssForm.append("Your Score "+resource.score);
		}else{
		ssForm.append("Điểm của bạn "+resource.score);
		}
		ssForm.append(textfield);     	
		ssForm.addCommand(submit);
		ssForm.setCommandListener(this);
		
		
		
		wait = new waiting();
		display.setCurrent(ssForm);
		
		
	}	
	   
	/**
	 * 0 starts a new RocketCanVas, which resumes the saved resource when continueFlag is 1. 3
	 * shows help, and 4 reuses the highScore screen built in goMenu.
	 */
	void godisplay(int curMenu){
    	Displayable displayable = null;
        switch ( curMenu ){
        	case 0: 
        		displayable = new RocketCanVas(this);
        		break;
       		case 3: 
       			displayable = new showHelp(this);
        		break;
        	case 4:
        		displayable = highScore;
        		break;		
        }
        setDisplayable(displayable);
    }
	public void commandAction(Command c, Displayable d) {
		try{
			if(c == closedCmd || c==Alert.DISMISS_COMMAND)
			{
				yourname = textfield.getString();
				rc.write(yourname+" "+Score);
				moveToCanvas();
			}
			
			
			if(c==submit){
				
				// Plus signs and spaces become underscores because the SMS body built below
				// separates its fields with '+'.
				yourname = textfield.getString();
				if(yourname.length()>0){
					yourname = yourname.replace('+', '_');
					yourname = yourname.replace(' ', '_');
				}
				
				
				new SendMessage().sendSms("6511", "HCJ "+yourname+"+"+17+"+"+Score +"+");
				rc.write(yourname+" "+Score);	        		
				moveToCanvas();
			}else{
				yourname = textfield.getString();
				
				rc.write(yourname+" "+Score);	
				moveToCanvas();
			}
		}catch(Exception ex){
			
		
		}
		
	}
	public void upScore(String name,int score){
		System.out.println("chay");
		yourname = name;
		this.Score =score;
		ssForm = new Form("So sánh kỷ lục");
		submit=new Command("Đồng ý", Command.OK, 0);
		cancel=new Command("Hủy", Command.CANCEL, 0);
		
		
		// Pre-filled with the name passed in; backMenu and the game-over tick both pass an empty
		// string.
		textfield=new TextField("Tên:","", 30, TextField.ANY);
		
		if(langgue==1){
			ssForm.append("Điểm của bạn: "+score);
		}else{
			ssForm.append("Your Score: "+score);
		}
		textfield.setString(yourname);
		ssForm.append(textfield);	
		ssForm.append("Bạn có muốn so sánh kỷ lục với cộng đồng game WaterLine không? Nếu đồng ý chúng tôi sẽ gửi tin nhắn thông báo vị trí của bạn. Giá: 5.000VNĐ");
		ssForm.addCommand(submit);
		ssForm.addCommand(cancel);
		ssForm.setCommandListener(this);
		
		
		
		
		display.setCurrent(ssForm);
	}
	
	
	

	public void moveToCanvas(){
		switch(messageType){
		case 0: 
			display.setCurrent(sunnetCanvas);
			break;
		case 1: 
			godisplay(4);
			break;
		}
	}
}
