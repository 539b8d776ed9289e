/*
 * Base for a scene shown during loading: subclasses paint content, report progress and load, and
 * may override the empty hooks. paintProgress draws a centered bar across three quarters of the
 * current GameCanvas width.
 */
import javax.microedition.lcdui.Graphics;

public abstract class ProgressScene
{
	public abstract void paintContent( Graphics g );
	
	public abstract boolean load();
	
	
	public void onHide() { }

	public void tick() { }
	
	public void onLoaded() { }
	
	public void onShow() { }
	
	
	public abstract int getProgress();

	public void paintProgress( Graphics g, int count, int max )
	{
		drawProgress( g, count, max, GameCanvas.current() );
	}

	/**
	 * The screen width sets the bar size: a width of 240 gives a 180-pixel bar, offset 90 each
	 * side of center. A max of zero throws ArithmeticException. The background fill uses whatever
	 * color g already has.
	 */
	private final static void drawProgress( Graphics g, int count, int max, GameCanvas gc ) 
	{
		int barWidth = gc.width - ( gc.width >> 2 );
		int half = barWidth >> 1;
		
		g.fillRect( 0, 0, gc.width, gc.height );
		g.setColor( 0x808080 );
		g.drawString( ( ( count * 100 ) / max ) + "%", 
				gc.centerX + half, gc.centerY + 3, Graphics.TOP | Graphics.RIGHT );
		
		g.fillRect( ( gc.centerX - half ) + 2, gc.centerY - 3, barWidth, 5 );
		g.setColor( 0xEEEEEE );
		g.fillRect( ( gc.centerX - half ), gc.centerY - 5, barWidth, 5 );
		
		g.setColor( 0xFF8000 );
		// The filled part is inset one pixel inside the light bar; at 50 of 100 on a 180 bar it is
		// 89 pixels wide.
		g.fillRect( ( gc.centerX - half ) + 1, gc.centerY - 4, ( ( barWidth - 2 ) * count ) / max, 3 );
	}
}
