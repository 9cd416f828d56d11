/*
 * Runs a falling-brick game on a full-screen canvas: the hero moves along the bottom, dodges three
 * falling bricks and two dogs walking in from the sides, and can swing a hammer at the dogs. Each
 * frame, paint turns the held-key flags into movement, advances bricks and clamps the hero in
 * game, then positions sprites, checks collisions that cost lives, draws the scene, and finally
 * runs the frame-counted animations. Key events only set boolean flags through keys, so a held key
 * keeps acting every frame until it is released. keyPressed also changes the brick speed and
 * restarts play after the game is over.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Second
extends Sleep
{
    /**
     * Set by keys on press and cleared on release, then read once per frame by checkKeys.
     */
    public boolean keyFire;
    public boolean keyLeft;
    public boolean keyRight;
    /**
     * Cleared when lives run out; while false the bricks stop falling and the dogs stop moving and
     * colliding.
     */
    public boolean game;
    public boolean hatb,attack,crashHat,abr,abr2,bdog;
    public Image img1,brick,abrick1,abrick2,hat,hat2,hat3,ground,stars,molot1,molot2,molot3,hit1,hit2,hit3,hit4,dog1,dog2,dog3,dog4,back1,back2,back3,life,lifeb;
    public Sprite Hero,Brick,Brick2, Brick3,Abr1,Abr2,Hat,Hat2,Hat3,Ground,m1,m2,m3,Hit1,Hit2,Hit3,Hit4,Dog1,Dog2,Dog3,Dog4,Stars,Bk1,Bk2,Bk3,Life,Life2,Life3,Lifeb,Lifeb2,Lifeb3;
    /**
     * rotate indexes transformT: 0 is set while moving right, 1 while moving left (mirrored), 2 at
     * game over (rotated 270).
     */
    public int k,w,h,HeroX,HeroY,transformT[],rotate;
    /**
     * time through time6 are separate frame counters, one for each timed animation.
     */
    public int bx,by,b2x,b2y,b3x,b3y,lifes,lx,l2x,l3x,ly,lbx,lb2x,lb3x,lby,hx,hy,time,time2,time3,time4,time5,time6,score,diffic;
    public int doglx,dogly,dogrx,dogry,brspeed,herospeed,dogspeed,bk1y,bk2y,bk3y,bk1x,bk2x,bk3x;
    Random random = new Random();
    String word,s="Maga, go, go!";


    public Second(){
        setFullScreenMode(true);
        w = getWidth();
        h = getHeight();
        try {
            brick = Image.createImage("/brick.png");
            abrick1 = Image.createImage("/abrick1.png");
            abrick2 = Image.createImage("/abrick2.png");
            img1 = Image.createImage("/1.png");
            lifeb = Image.createImage("/lifeb.png");
            life = Image.createImage("/life.png");
            hat = Image.createImage("/hat.png");
            hat2 = Image.createImage("/hat2.png");
            hat3 = Image.createImage("/hat3.png");
            molot1 = Image.createImage("/molot1.png");
            molot2 = Image.createImage("/molot2.png");
            molot3 = Image.createImage("/molot3.png");
            hit1 = Image.createImage("/hit1.png");
            hit2 = Image.createImage("/hit2.png");
            hit3 = Image.createImage("/hit3.png");
            hit4 = Image.createImage("/hit4.png");
            ground = Image.createImage("/ground.png");
            dog1 = Image.createImage("/dog1.png");
            dog2 = Image.createImage("/dog2.png");
            dog3 = Image.createImage("/dog3.png");
            dog4 = Image.createImage("/dog4.png");
            stars = Image.createImage("/stars.png");
            back1 = Image.createImage("/back1.png");
            back2 = Image.createImage("/back2.png");
            back3 = Image.createImage("/back3.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Every sprite uses its whole image as its only frame, so animation is done by painting
        // different sprites rather than switching frames.
        Hero = new Sprite(img1, img1.getWidth(), img1.getHeight());
        Brick = new Sprite(brick, brick.getWidth(), brick.getHeight());
        Brick2 = new Sprite(brick, brick.getWidth(), brick.getHeight());
        Brick3 = new Sprite(brick, brick.getWidth(), brick.getHeight());
        Abr1 = new Sprite(abrick1, abrick1.getWidth(), abrick1.getHeight());
        Abr2= new Sprite(abrick2, abrick2.getWidth(), abrick2.getHeight());
        Life = new Sprite(life, life.getWidth(), life.getHeight());
        Lifeb = new Sprite(lifeb, lifeb.getWidth(), lifeb.getHeight());
        Hat = new Sprite(hat, hat.getWidth(), hat.getHeight());
        Hat2 = new Sprite(hat2, hat2.getWidth(), hat2.getHeight());
        Hat3 = new Sprite(hat3, hat3.getWidth(), hat3.getHeight());
        m1 = new Sprite(molot1, molot1.getWidth(), molot1.getHeight());
        m2 = new Sprite(molot2, molot2.getWidth(), molot2.getHeight());
        m3 = new Sprite(molot3, molot3.getWidth(), molot3.getHeight());
        Hit1 = new Sprite(hit1, hit1.getWidth(), hit1.getHeight());
        Hit2 = new Sprite(hit2, hit2.getWidth(), hit2.getHeight());
        Hit3= new Sprite(hit3, hit3.getWidth(), hit3.getHeight());
        Hit4 = new Sprite(hit4, hit4.getWidth(), hit4.getHeight());
        Ground = new Sprite(ground, ground.getWidth(), ground.getHeight());
        Dog1 = new Sprite(dog1, dog1.getWidth(), dog1.getHeight());
        Dog2 = new Sprite(dog2, dog2.getWidth(), dog2.getHeight());
        Dog3 = new Sprite(dog3, dog3.getWidth(), dog3.getHeight());
        Dog4 = new Sprite(dog4, dog4.getWidth(), dog4.getHeight());
        Stars = new Sprite(stars, stars.getWidth(), stars.getHeight());
        Bk1 = new Sprite(back1, back1.getWidth(), back1.getHeight());
        Bk2 = new Sprite(back2, back2.getWidth(), back2.getHeight());
        Bk3 = new Sprite(back3, back3.getWidth(), back3.getHeight());
        transformT = new int[3];
        transformT[0] = Sprite.TRANS_NONE;
        transformT[1] = Sprite.TRANS_MIRROR;
        transformT[2] = Sprite.TRANS_ROT270;
        word = "GO, GO!";
        rotate = 0;
        lifes = 3;
        // Centres the hero horizontally and places it 6 px above the bottom; for example, with
        // w=240 and a 30 px wide image, HeroX is 105.
        HeroX = w/2 - img1.getWidth()/2;
        HeroY = h - img1.getHeight()-6;
        // The bricks start above the screen at different heights so they arrive staggered: at 4 px
        // per frame they reach the top after about 13, 30 and 48 frames.
        bx = 20;
        by= -50;
        b2x = 110;
        b2y=-190;
        b3x = 200;
        b3y= -120;
        // The life icons sit 23 px apart, at x 219, 196 and 173; a lost life moves its icon to
        // -50, while the background icons keep these positions.
        lx = 219;
        ly = 2;
        l2x=196;
        l3x=173;
        lbx =lx;
        lby=ly;
        lb2x=l2x;
        lb3x=l3x;
        hx=HeroX+5;
        hy=HeroY-20;
        time=0;
        time2=0;
        time3=0;
        time4=0;
        time5=0;time6=0;
        // The dogs start off-screen, the left one at -300 walking right and the right one at 400
        // walking left, both at y 290.
        doglx=-300;
        dogly=290;
        dogrx=400;
        dogry=290;
        score=0;
        diffic=1;
        brspeed=4;
        herospeed=3;
        dogspeed=2;
        bk1y=h-Bk1.getHeight();
        bk2y=h-Bk2.getHeight();
        bk3y=0;
        bk1x=-10;
        bk2x=w-Bk2.getWidth();
        bk3x=0;
        game=true;
        hatb=true;
    }
    public void paint(Graphics g) {
        checkKeys();

        game(g);
        // The hero and every sprite drawn on it share one transform, so they flip together.
        Hero.setTransform(transformT[rotate]);
        Hat.setTransform(transformT[rotate]);
        Hat2.setTransform(transformT[rotate]);
        Hat3.setTransform(transformT[rotate]);
        m1.setTransform(transformT[rotate]);
        m2.setTransform(transformT[rotate]);
        m3.setTransform(transformT[rotate]);
        Hit1.setTransform(transformT[rotate]);
        Hit2.setTransform(transformT[rotate]);
        Hit3.setTransform(transformT[rotate]);
        Hit4.setTransform(transformT[rotate]);
        Hero.setPosition(HeroX, HeroY);
        Hat.setPosition(hx-3, hy-2);
        Hat2.setPosition(hx-5, hy);
        Hat3.setPosition(hx-10, hy+3);
        // This overrides the Hat position set just above when the hero is lying rotated.
        if(rotate==2)Hat.setPosition(hx-12, hy+8);
        Brick.setPosition(bx,by);
        Brick2.setPosition(b2x,b2y);
        Brick3.setPosition(b3x,b3y);
        Abr1.setPosition(HeroX+5, HeroY-20);
        Abr2.setPosition(HeroX+5, HeroY-15);
        Hit1.setPosition(HeroX, HeroY);
        Hit2.setPosition(HeroX, HeroY);
        Hit3.setPosition(HeroX, HeroY);
        Hit4.setPosition(HeroX, HeroY);
        Ground.setPosition(0,305);
        Dog1.setPosition(doglx,dogly);
        Dog2.setPosition(doglx,dogly);
        Dog3.setPosition(dogrx,dogry);
        Dog4.setPosition(dogrx,dogry);
        Bk1.setPosition(bk1x,bk1y);
        Bk2.setPosition(bk2x,bk2y);
        Bk3.setPosition(bk3x,bk3y);
        // Where the hammer frames go depends on facing: to the right, to the left, or above the
        // hero at rotate 2; Stars is placed only in the first two cases.
        if(rotate==0){m1.setPosition(HeroX+m1.getWidth(), HeroY+7);m2.setPosition(HeroX+m2.getWidth(), HeroY+7);m3.setPosition(HeroX+m3.getWidth(), HeroY+7);Stars.setPosition(HeroX+Hero.getWidth()+15, HeroY+16);}
        if(rotate==1){m1.setPosition(HeroX-m1.getWidth()+5, HeroY+7);m2.setPosition(HeroX-m2.getWidth()+5, HeroY+7);m3.setPosition(HeroX-m3.getWidth()+5, HeroY+7);Stars.setPosition(HeroX-Hero.getWidth()-5, HeroY+16);}
        if(rotate==2){m1.setPosition(HeroX+10, HeroY-m1.getHeight()+2);m2.setPosition(HeroX+10, HeroY-m2.getHeight()+2);m3.setPosition(HeroX+10, HeroY-m3.getHeight()+2);}
        // A brick hit sends that brick back above the top at a random x in 0..199, costs a life,
        // still adds a point, and starts the brick-break animation.
        if (Hero.collidesWith(Brick, true)) {g.setColor(0, 0, 0);by = - Brick.getHeight();bx = random.nextInt(200);lifes-=1;score+=1;abr=true;}
        if (Hero.collidesWith(Brick2, true)) {g.setColor(0, 0, 0);b2y = - Brick2.getHeight();b2x = random.nextInt(200);lifes-=1;score+=1;abr=true;}
        if (Hero.collidesWith(Brick3, true)) {g.setColor(0, 0, 0);b3y = - Brick3.getHeight();b3x = random.nextInt(200);lifes-=1;score+=1;abr=true;}

        // hatb makes the hat-crash animation start only once, on the first drop to two lives.
        if(lifes==2 & hatb) {l3x=-50;hatb=false;crashHat=true;}
        if(lifes==1) {l2x=-50;}
        // Runs on every frame while lives are at zero or below: it parks the bricks at their start
        // heights, sends the dogs far off-screen, slows the hero and switches to the rotated pose.
        if(lifes<=0){lx=-50;by=-50;b2y=-190;b3y=-120;doglx=-700;dogly=290;dogrx=500;herospeed=1;game=false;s="GAME OVER";word="Я прилягу";rotate=2;g.setColor(0, 0, 0);}
        // Clears the screen, then draws back to front: the backgrounds and icons, then the bricks,
        // ground, hero, dogs, hat and text.
        g.setColor(250, 250, 250);
        g.fillRect(0, 0, w, h);
        Bk3.paint(g);
        // One Life sprite is painted three times, and each paint uses the position set before it,
        // so the first paint of a frame uses l3x left over from the previous frame.
        Life.paint(g);
        Life.setPosition(lx, ly);
        Life.paint(g);
        Life.setPosition(l2x, ly);
        Life.paint(g);
        Life.setPosition(l3x, ly);
        Lifeb.paint(g);
        Lifeb.setPosition(lbx,lby);
        Lifeb.paint(g);
        Lifeb.setPosition(lb2x,lby);
        Lifeb.paint(g);
        Lifeb.setPosition(lb3x,lby);
        Bk2.paint(g);
        Bk1.paint(g);
        Brick.paint(g);
        Brick2.paint(g);
        Brick3.paint(g);

        Ground.paint(g);
        Hero.paint(g);
        Dog1.paint(g);
        Dog3.paint(g);
        if(hatb&lifes==3)Hat.paint(g);
        g.setColor(0);
        g.drawString(s, (w / 2), 0, Graphics.HCENTER | Graphics.TOP);
        g.drawString(word, HeroX-3, HeroY-28,Graphics.LEFT  | Graphics.TOP);
        g.drawString("Счет: "+score, 3, 2, 0);
        g.drawString("Сложность: "+diffic, 3, 15, 0 );
        if(lifes<=0)g.drawString("результат: "+score, w/2, 50, Graphics.HCENTER | Graphics.TOP );
        // The timed animations come last so they overlay the scene.
        attack(g);
        crashHat(g);
        crashBrick(g);
        poboi(g);
        dogs(g);
    }
    private void game(Graphics g){
        // Bricks fall brspeed px per frame; one that passes below h is dodged, so it respawns
        // above the top and scores a point.
        if(game){by += brspeed;b2y += brspeed;b3y += brspeed;}
        if (by > h) {by = -Brick.getHeight();bx = random.nextInt(200);score++;}
        if (b2y > h) {b2y = -Brick2.getHeight();b2x = random.nextInt(200);score++;}
        if (b3y > h) {b3y = -Brick3.getHeight();b3x = random.nextInt(200);score++;}
        if (HeroX <=0) HeroX = 0;
        if (HeroX >= (w - img1.getWidth())) HeroX = w-img1.getWidth();

        // The dogs wrap around: the left one jumps back to -200 after leaving the right edge, and
        // the right one jumps to 440 after passing x 0.
        if (doglx > w) doglx = -200;
        if (dogrx < 0) dogrx = 440;
        // Computed before paint places the hat sprites, so the hat follows the hero in the same
        // frame.
        hx=HeroX+4;
        hy=HeroY-10;
    }
    /**
     * Frames 1–2 show m1, 3–4 m2, 5–7 m3, and frame 8 shows m2 and ends the swing; holding fire
     * sets attack again, so the swing repeats.
     */
    private void attack(Graphics g){
        if (attack){
            time++;
            if (time>=1 & time<3)m1.paint(g);
            if (time>=3 & time<5)m2.paint(g);
            if (time>=5 & time<8)m3.paint(g);
            if (time>=8){ m2.paint(g); attack=false;time=0;}
        }
    }
    /**
     * Hat2 shows for frames 1–3 and Hat3 for frames 4–7; frame 8 ends the animation without
     * drawing.
     */
    private void crashHat(Graphics g){
        if (crashHat){
            time2++;
            if (time2>=1 & time2<4)Hat2.paint(g);
            if (time2>=4 & time2<8)Hat3.paint(g);
            if (time2>=8){ crashHat=false;time2=0;}
        }
    }
    /**
     * Same eight-frame timing as crashHat, using the two brick-break sprites.
     */
    private void crashBrick(Graphics g){
        if (abr){
            time3++;
            if (time3>=1 & time3<4)Abr1.paint(g);
            if (time3>=4 & time3<8)Abr2.paint(g);
            if (time3>=8){ abr=false;time3=0;}
        }
    }
    /**
     * Picks the hero damage overlay from the current life count; no overlay is drawn at three
     * lives.
     */
    private void poboi(Graphics g){
        if(lifes==2)Hit1.paint(g);
        if(lifes==1)Hit2.paint(g);
        if(lifes==0)Hit3.paint(g);
    }

    /**
     * The dogs step dogspeed px toward each other; time4 cycles 1..10, showing the first pose for
     * frames 1–4 and the second for frames 5–9.
     */
    private void dogs(Graphics g){
        if(game){
            doglx+=dogspeed; dogrx -= dogspeed; time4++;
            if(time4>=1 &time4<5){Dog1.paint(g);Dog3.paint(g);}
            if(time4>=5 &time4<10){Dog2.paint(g);Dog4.paint(g);}
            if (time4>=10){time4=0;}
            // Only Dog1 and Dog3 are tested, since the second-pose sprites share their
            // coordinates. The right dog's reset to -200 is wrapped to 440 by game on the next
            // frame.
            if (Hero.collidesWith(Dog1, true)){lifes-=1;doglx=-200;time5=1;}// right
            if (Hero.collidesWith(Dog3, true)){lifes-=1;dogrx=-200;time5=1;}// left
        }
        // time5 counts from 2 to 7, so the hit flash stays on for six frames.
        if(time5>0){time5++;Hit4.paint(g);}
        if(time5>=7){time5=0;}

        // Only the last hammer frame, m3, knocks a dog back; Stars then shows for four frames, as
        // time6 goes from 2 to 5.
        if (attack && m3.collidesWith(Dog1, true)){doglx=-200;score++;time6=1;}// right
        if (attack && m3.collidesWith(Dog3, true)){dogrx=-440;score++;time6=1;}// left
        if(time6>0){time6++;Stars.paint(g);}
        if(time6>=5){time6=0;}

    }
    /**
     * Right takes priority when both directions are held; each frame moves the hero herospeed px
     * and sets the facing used by rotate.
     */
    private void checkKeys()
    {
        if (keyFire)attack=true;
        if(keyRight){word="Эхехе!"; HeroX += herospeed; rotate=0;}
        else

        if (keyLeft) {word="Хехехе!"; HeroX -= herospeed; rotate=1;}
    }
    /**
     * After game over, key code 6 or the 0 key restores the lives, icons and speed, but leaves the
     * bricks and dogs where game over parked them.
     */
    protected void keyPressed(int key) {
        k = key;
        if ((k==6|k==Canvas.KEY_NUM0)&lifes <= 0  ) {
            game = true;
            hatb=true;
            lifes=3;lx=219;ly=2;l2x=196;l3x=173;s="Cheater!";word="Я жив!";herospeed=4;score=0;
        }
        // Nothing bounds brspeed, so repeated presses of the lowering key can make it zero or
        // negative, stopping the bricks or moving them up.
        if (k==Canvas.KEY_NUM2|k==-1) {
            brspeed++;diffic++;
        }
        if (k==Canvas.KEY_NUM8|k==-2) {
            brspeed--;diffic--;
        }
        keys(key, true);
    }

    protected void keyReleased(int key) {
        k = 0;
        keys(key, false);
    }

    /**
     * FIRE is checked on its own, but LEFT and RIGHT are exclusive, so one key changes at most one
     * direction flag.
     */
    protected void keys(int key, boolean press) {
        int action = getGameAction(key);
        if (action == Canvas.FIRE) {
            keyFire = press;
        }
        if (action==Canvas.LEFT) keyLeft = press;
        else
        if (action == Canvas.RIGHT) {
            keyRight = press;
        }
    }
}
