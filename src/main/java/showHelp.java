/*
 * Help form that shows gameplay text in English when the midlet's language is 0 and in Vietnamese
 * otherwise, with a Back command labelled in the same language. Constructing the form is enough to
 * put it on screen. Back builds a fresh menu canvas, stops the old canvas's timer so it no longer
 * repaints, stores the new canvas on the midlet and shows it.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class showHelp extends Form implements CommandListener{
    Rocket midlet;
    private StringItem stringItem;
    private Command backCommand;
	public showHelp( Rocket rocket) {
		super("");
		midlet=rocket;
		stringItem = new StringItem(null, "");
                if (midlet.langgue == 0) {
                    stringItem.setText("USING THE LEFT , RIGHT , UP, DOWN KEY TO MOVE SELECT BOX.\r\n" +
                            "YOUR MUST ROTATE THE WATERLINE TO CONECT THE START PIPE TO THE FINISH PIPE\r\n" +
                            "FAST AS MUCH AS YOU CAN ! GOOD LUCK !");
                }
                else{
                    stringItem.setText("SỬ DỤNG CÁC NÚT SANG TRÁI, PHẢI, LÊN, XUỐNG ĐỂ DI CHUYỂN Ô LỰA CHỌN\r\n" +
                            "BẠN PHẢI XOAY CÁC ÔNG NƯỚC ĐỂ NỐI ỐNG BẮT DẦU TỚI ỐNG KẾT THÚC\r\n" +
                            "HÃY QUA BÀN NHANH NHẤT BẠN CÓ THỂ.\r\n");
                }
		append(stringItem);
        if(midlet.langgue==0)
		backCommand = new Command("Back", Command.BACK, 1);
        else
		backCommand = new Command("Quay Lại", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
		midlet.setDisplayable(this);
	}
    public void commandAction(Command c, Displayable d) {
	if (c == backCommand) {
            try{
			// The new canvas is made before the old timer is cancelled, and its constructor reads
			// the midlet's language, continue flag and shared screen. Any exception is printed and
			// the help form stays shown.
			SunnetCanvas Sun= new SunnetCanvas(midlet);
			midlet.sunnetCanvas.timer1.cancel();
			midlet.sunnetCanvas = Sun;
			  Runtime.getRuntime().gc();
	         midlet.setDisplayable(Sun);
            }
            catch(Exception ex){
		ex.printStackTrace();
            }
        }

}
}
