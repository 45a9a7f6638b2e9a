/*
 * Draws one frame of the game screen from the shared Resource state and turns key presses into
 * cursor moves and cell rotations on the grid. paint lays out the background and timers, then the
 * firework and rocket effects, the score, the rocket count and the money box, then either the
 * selection arrow or the level-up picture, then every grid cell. Several Resource counters (phoom,
 * stepScoreTime, combotime) are decremented once per paint, so how long those effects last is
 * counted in painted frames. Grid cells map to pixels through getxx/getyy, using the origin and
 * cell size read once in the constructor.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class MainScreen {
    Rocket midlet;
    Resource           resource;
    RocketCanVas       canvas;
    private int length;
    private int Startx;
    private int Starty;
    public MainScreen(Rocket midlet, RocketCanVas canvas) {
        this.midlet = midlet;
        this.canvas = canvas;
        resource    = midlet.resource;
        Runtime.getRuntime().gc();
        // Origin and cell size are copied once here, so a later change to resource.Screen is not
        // seen by getxx/getyy.
        Startx = resource.Screen.Sx;
        Starty = resource.Screen.Sy;
        length = resource.Screen.length;
    }
    /**
     * Shared helper for every sprite draw: selects the frame, forces visibility and places the
     * sprite before painting it, so one Sprite object can be drawn at many positions in the same
     * frame.
     */
    void veSp(Graphics g,Sprite sp,int seq,int x,int y){
        sp.setFrame(seq);
        sp.setVisible(true);
        sp.setPosition(x, y);
        sp.paint(g);
    }
    protected void paint(Graphics g) {
        g.drawImage(resource.z_Image.backGround, resource.Screen.width/2, resource.Screen.height/2, g.VCENTER|g.HCENTER);
        //Trong thoi gian do tu dong chay
        if (resource.incTime>0){
         int time  = resource.incTime;
         // Shows tenths with a leading zero below ten seconds: incTime 57 gives "05.7", and
         // incTime 123 gives "12.3".
         String Time = ((time<100)?"0":"")+(time/10)+"."+(time%10);
         g.setColor(255, 255, 255);
         g.drawString(Time, resource.Screen.width/2, Font.getDefaultFont().getHeight(), Graphics.BASELINE|Graphics.HCENTER);
        }

        //hieu ung dong chay trong ong con
        if (resource.phoom>0){
          // Covers the 5x5 block of cells centred on phoomxx/phoomyy, drawing only where map.trong
          // accepts the coordinates; the frame steps through phoom%6 as phoom counts down.
          for (int x=-2;x<=2;x++){
              for (int y=-2;y<=2;y++){
                if (resource.map.trong(resource.phoomxx+x, resource.phoomyy+y)){
                     veSp(g,resource.z_Image.SchayOng,resource.phoom%6,getxx(resource.phoomxx+x, resource.phoomyy+y),getyy(resource.phoomxx+x, resource.phoomyy+y));
                }
              }
            }
            resource.phoom--;
        }

        //Hien thi hieu ung phao hoa   
        if((resource.time - resource.TimeStartFireRocket >= 10)&&(resource.time - resource.TimeStartFireRocket < 38)){
            // The firework runs from 10 to 37 ticks after TimeStartFireRocket; a new one is
            // created only on the exact tick 10 and is then drawn while it is non-null.
            if(resource.time - resource.TimeStartFireRocket == 10){
                resource.danphao = resource.newPhao();
            }
            if(resource.danphao != null){
                resource.danphao.banPhao(g);
            }
        }
        if (resource.BuildAgain==-1){
               resource.phao.banPhao(g);
        }
        resource.rocketArray.fireRocket(g);        
        
        //ve thoi gian
        int time = resource.maxTime-resource.time/10;
        if (time<0) time =0;
        String Time = "0"+(time/60)+":"+((time%60)<10?"0":"")+(time%60);
        
        g.setColor(255, 255, 255);
        g.drawString(Time, resource.Screen.width/2, resource.Screen.height, Graphics.BASELINE|Graphics.HCENTER);
        
        // Hien thi Level
        g.drawString("l", 10, Font.getDefaultFont().getHeight()*3, Graphics.BASELINE|Graphics.HCENTER);
        g.drawString("e", 10, Font.getDefaultFont().getHeight()*4, Graphics.BASELINE|Graphics.HCENTER);
        g.drawString("v", 10, Font.getDefaultFont().getHeight()*5, Graphics.BASELINE|Graphics.HCENTER);
        g.drawString("e", 10, Font.getDefaultFont().getHeight()*6, Graphics.BASELINE|Graphics.HCENTER);
        g.drawString("l", 10, Font.getDefaultFont().getHeight()*7, Graphics.BASELINE|Graphics.HCENTER);
        g.drawString(""+(resource.level+1), 10, Font.getDefaultFont().getHeight()*8, Graphics.BASELINE|Graphics.HCENTER);
        
        //Tham khao hieu ung diem cho them
        g.drawString(""+resource.score, resource.Screen.width, Font.getDefaultFont().getHeight(), Graphics.BASELINE|Graphics.RIGHT);
        
        if(resource.stepScore > 0){
            // The bonus blinks, showing only on odd counts; when the count reaches 0 stepScore is
            // cleared, so the decrement below leaves it at -1 and the block is skipped afterwards.
            if (resource.stepScoreTime%2 ==1)
                g.drawString(" + "+resource.stepScore, resource.Screen.width - g.getFont().stringWidth(""+resource.score) - 3,
                             Font.getDefaultFont().getHeight(), Graphics.BASELINE|Graphics.RIGHT);
            else if (resource.stepScoreTime == 0)
                resource.stepScore = 0;

            resource.stepScoreTime --;
        }
        
        //So rocket toi thieu phai ban
        g.drawString((resource.numberRocketMustFire(resource.level)-resource.map.numberRocket)+" Rocket", 0, Font.getDefaultFont().getHeight(), Graphics.BASELINE|Graphics.LEFT);

        //So luong tien cong get duoc trong moi man game
        veSp(g,resource.z_Image.SMoneyBox,0,0,resource.Screen.height-2*resource.z_Image.SMoneyBox.getHeight());
        // The bold font is set only for the money count and restored right after, so the text
        // drawn later keeps the default font.
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
        g.drawString(""+resource.numberPoint, resource.z_Image.SMoneyBox.getWidth()/2, resource.Screen.height - resource.z_Image.SMoneyBox.getHeight(), Graphics.BASELINE|Graphics.HCENTER);
        g.setFont(Font.getDefaultFont());
        
        //Neu  khong phai man upLevel  thi ve bo line
        if (resource.Uplevel==0){
            
            // Arrow at the selected cell. (time%8)/2 cycles frames 0..3, holding each for two
            // ticks.
            int  xx = getxx(selectx,selecty),yy = getyy(selectx,selecty);
            // The mirror transform is reset right after drawing because the same Sarrow sprite is
            // shared.
            resource.z_Image.Sarrow.setTransform(Sprite.TRANS_MIRROR);
            veSp(g,resource.z_Image.Sarrow, ((resource.time%8)/2),xx ,yy);
            resource.z_Image.Sarrow.setTransform(Sprite.TRANS_NONE);
            //ve hieu ung mui gui cua xe tang
            for (int y=0;y<resource.map.Height;y++){
                // One fire sprite per row, placed just left of column 0 and centred between the
                // tops of row y and row y+1, which is half a cell down.
                xx = getxx(0,y)-resource.z_Image.Sfire.getWidth();
                yy = (getyy(0,y)+getyy(0,y+1))/2;
              veSp(g,resource.z_Image.Sfire,resource.time%resource.z_Image.Sfire.getFrameSequenceLength(),xx ,yy-resource.z_Image.Sfire.getHeight()/2);
            }
        }
        else
            paintUpLevel(g);
        
        //ven ngang
        for (int x=0;x<resource.map.width;x++)
            for (int y=0;y<resource.map.Height;y++){
                Resource.Fireline temp =resource.map.Map[x][y];
                int  xx = getxx(x,y),yy = getyy(x,y);

                // Cells with a negative kind are not drawn. Otherwise the sprite sheet depends on
                // the left/right flags (neither, right only, left only, both), and
                // positionInSprite maps kind to the frame within it.
                if (temp.kind>=0){
                    if (temp.left==0)
                        if (temp.right==0)
                            veSp(g,resource.z_Image.Spipe,resource.z_Image.positionInSprite[temp.kind],xx,yy);
                        else
                            veSp(g,resource.z_Image.Spipe_right,resource.z_Image.positionInSprite[temp.kind],xx,yy);
                    else if (temp.right==0)
                        veSp(g,resource.z_Image.Spipe_left,resource.z_Image.positionInSprite[temp.kind],xx,yy);
                    else //left + right
                        veSp(g,resource.z_Image.Spipe_fire,resource.z_Image.positionInSprite[temp.kind],xx,yy);

                    if (temp.Bonus!=null)
                        veSp(g,temp.Bonus.sprite,temp.Bonus.kind,xx,yy);
                }
        }
        
        // On game over the soft-key labels and the COMBO banner are skipped, and combotime then
        // stops counting down.
        if (canvas.gameOver ==   1)
            return;
        
        g.drawString("Menu", 0, resource.Screen.height, Graphics.BASELINE|Graphics.LEFT);
        g.drawString("Exit", resource.Screen.width, resource.Screen.height, Graphics.BASELINE|Graphics.RIGHT);

        // Nhap nhay chu "COMBO!" tren man hinh
        if(resource.combotime > 0){
            
            // The banner blinks on odd combotime values, with one decrement per paint.
            if (resource.combotime%2 ==1){
                g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
                g.drawString("COMBO!", resource.Screen.width/2, resource.Screen.height/2, Graphics.BASELINE|Graphics.HCENTER);
                g.setFont(Font.getDefaultFont());
            }
            resource.combotime--;
            System.out.println("resource.combotime");
        }
    }
    
    ///////////////// Position line    /////////////////////////////////////////////////////////////////////////////////
    
    private int getxx(int x,int y){
        // Grid column to pixel: with Startx 10 and length 20, column 3 maps to 70. The y argument
        // is not used here, and getyy likewise ignores x.
        return Startx+x*length;
    }
    private int getyy(int x,int y){
        return Starty+y*length;
    }
    ///////////////// Select line      /////////////////////////////////////////////////////////////////////////////////
    
    private int selectx,
                selecty;
    /**
     * The selection wraps at every edge, so moving up from row 0 lands on the last row and moving
     * right from the last column lands on column 0.
     */
    protected void keyPressed(int keyCode){
        // ma phim da duoc KeyCodeAdapter chuyen doi
        int key = KeyCodeAdapter.getInstance().adoptKeyCode(keyCode);
         switch (key) {
            // Codes 202 and 221 move the cursor up one row.
            case 202:
            case 221:
                   if (selecty>0)   selecty--;
                   else selecty = resource.map.Height-1;
                break;
            // Codes 208 and 222 move the cursor down one row.
            case 208:
            case 222:
                   if (selecty<resource.map.Height-1) selecty++;
                   else selecty = 0;
                break;
            // Codes 204 and 223 move the cursor left one column.
            case 204:
            case 223:
                if (selectx>0) selectx--;
                   else selectx = resource.map.width-1;
                break;
            // Codes 206 and 224 move the cursor right one column.
            case 206:
            case 224:
                if (selectx<resource.map.width-1)
                    selectx++;
                else
                    selectx=0;
                break;
            // Rotates the selected cell, then initConect recomputes connections so the next paint
            // sees the new links.
            case 225:
            case 205:
                resource.map.Map[selectx][selecty].xoay();
                  resource.map.initConect();
                break;

            // Moves resource.time far ahead, so paint's countdown shows 00:00 whenever maxTime is
            // under 100000.
            case -202:
            resource.time  =  1000000;
                break;

            case -201:
                canvas.backMenu();
                break;
            default:
                break;
            }
        }
    
    ///////////////// Up level         /////////////////////////////////////////////////////////////////////////////////
    
    private void paintUpLevel(Graphics g){
    // X and Y are offsets in quarter-cell units. For example, with length 20 and X 10, the x
    // position is 20*5/2 + 10*20/4 = 100.
    int X[]={1,1,1,1,1,2,3,1,1,1,1,1,2,3,2,2,3,1,1,2,2,3,4,4,5,5,1,1,1,1,1,2,3,2,2,3,1,1,1,1,1,2,3,
             10,10,10,10,10,11,12,12,12,12,12,10,10,10,10,10,11,11,12};
    int Y[]={1,2,3,4,5,5,5,7,8,9,10,11,7,7,9,11,11,13,14,15,16,17,16,15,14,13,19,20,21,22,23,19,19,21,23,23,
             25,26,27,28,29,29,29,10,11,12,13,14,14,14,13,12,11,10,16,17,18,19,20,16,18,17};
    Sprite SP = resource.z_Image.SPhaoUpLevel;
    // Every dot uses the same frame, so the whole picture animates in step.
    int timelive= resource.time%SP.getFrameSequenceLength();
    for (int i=0;i<X.length;i++){
         veSp(g,SP,timelive ,resource.Screen.length*5/2+X[i]*resource.Screen.length/4,resource.Screen.length+Y[i]*resource.Screen.length/4);
     }
}
}
