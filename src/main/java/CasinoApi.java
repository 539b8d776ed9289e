/*
 * Sends account and game requests to one HTTP service and returns each reply as an array of lines.
 * Each public method first checks the credentials locally with isValidLogin. It then builds a
 * query URL, reads the reply body through fetch, and passes it to splitLines. The single static
 * connection field is shared by every call and is reset to null after each fetch.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class CasinoApi 
{
	private static HttpConnection connection = null;
	
	
	/**
	 * Opens the URL and, on status 200, reads the body one byte at a time, widening each byte to a
	 * char with no charset decoding. With a known Content-Length it makes exactly that many reads;
	 * otherwise it reads until end of stream. Returns null on a non-200 status or when opening
	 * fails. An IOException after the buffer is created returns the text read so far.
	 */
	private static String fetch( String url )
	{
		StringBuffer sbuf = null;
		
		System.out.println( "connecting..." );
		DataInputStream reader = null;
		try
		{
			connection = ( HttpConnection )Connector.open( url, Connector.READ_WRITE, true );
			reader = new DataInputStream( connection.openDataInputStream() );
			if( connection.getResponseCode() == HttpConnection.HTTP_OK )
			{
				sbuf = new StringBuffer();
				long len = connection.getLength();
				if( len != -1 )
					for( int i = 0; i < len; i++ ) {
						
						int ch;
						if( ( ch = reader.read() ) != -1 )
							sbuf.append( ( char )ch );
					}
				else
					while( true ) {
						
						int ch;
						if( ( ch = reader.read() ) != -1 )
							sbuf.append( ( char )ch );
						else
							break;
					}
			}
		} 
		catch (IOException ex) {}
		finally
		{
			try {
				if( connection != null )
					connection.close();
				if( reader != null )
					reader.close();
			} catch( IOException ex ) { }
			connection = null;
		}
		
		if( sbuf != null )
			return sbuf.toString();
		return null;
	}
	
	
	/**
	 * Returns true for the empty string, because the loop never runs.
	 */
	private static boolean isDigits( String str )
	{
		int len = str.length();
		
		for( int i = 0; i < len; i++ )
		{
			char ch = str.charAt( i );
			if( ( ch < '0' ) || ( ch > '9' ) )
				return false;
		}
		return true;
	}
	
	
	/**
	 * The username must be 5 to 10 characters with no space, and the password 6 to 8 decimal
	 * digits: "123456" passes and "12345a" fails. A null argument throws NullPointerException.
	 */
	private static boolean isValidLogin( String username, String password )
	{
		int len = username.length();
		if( len < 5 || len > 10 ) return false;
		
		len = password.length();
		if( len < 6 || len > 8 ) return false;
		
		if( username.indexOf( ' ', 0 ) != -1 )
			return false;
		
		if( !isDigits( password ) ) return false;
		
		return true;
	}
	
	
	/**
	 * Splits on '\n' only, so any '\r' stays in the lines. The piece after the last newline is
	 * always added: "a\nb\n" gives {"a","b",""} and "" gives {""}. A null body returns null.
	 */
	private static String[] splitLines( String str )
	{
		if( str == null ) return null;
		
		Vector v = new Vector();
		
		int mark = 0;
		int newline = str.indexOf( '\n', mark );
		
		while( newline != -1 )
		{
			v.addElement( str.substring( mark, newline ) );
			mark = newline + 1;
			newline = str.indexOf( '\n', mark );
		}
		
		
		v.addElement( str.substring( mark, str.length() ) );
		
		
		String[] result = new String[ v.size() ];
		for( int i = 0; i < v.size(); i++ ) 
			result[ i ] = ( String )v.elementAt( i );
		
		return result;
	}
	
	
	public static String[] login( String username, String password )
	{
		
		// Credentials that fail the local check never reach the network; the caller gets the
		// one-element array {"2"}.
		if( !isValidLogin( username, password ) )
			return new String[] { "2" };

		// The username and password are concatenated into the query without URL encoding.
		String str = fetch( "http://m.portal.example/mb.php?u=" + username + "&p=" + password + "&t=r" );
		return splitLines( str );
	}
	
	
	public static String[] getBalance( int game, String username, String password )
	{
		
		if( !isValidLogin( username, password ) )
			return new String[] { "2" };

		String str = fetch( "http://m.portal.example/casino.php?t=b&g=" + game + 
				"&u=" + username + "&p=" + password );

		return splitLines( str );
	}
	
	
	public static String[] withdraw(int cash, int game, String username, String password )
	{
		
		if( !isValidLogin( username, password ) )
			return new String[] { "2" };

		// The amount is sent negated in the a parameter, which is the only difference from
		// deposit's URL.
		String str = fetch( "http://m.portal.example/casino.php?a=-" + cash + "&g=" + game + 
									"&u=" + username + "&p=" + password );

		return splitLines( str );
	}
	
	
	public static String[] deposit( int cash, int game, String username, String password )
	{
		if( !isValidLogin( username, password ) )
			return new String[] { "2" };

		String str = fetch( "http://m.portal.example/casino.php?a=" + cash + "&g=" + game +
									"&u=" + username + "&p=" + password ); 

		return splitLines( str );
	}
	
	
	public static String[] queryRanking( int game, String username, String password, int type )
	{
		if( !isValidLogin( username, password ) )
			return new String[] { "2" };
		
		String url = "http://m.portal.example/casino.php?g=" + game + 
						"&u=" + username + "&p=" + password + "&t=";

		// Types other than 1, 2 or 3 leave the t parameter empty.
		switch( type ) {
		case 1:
			url += "ro";		
			break;
		case 2:	
			url += "rw";		
			break;
		case 3:
			url += "rm";		
			break;
		default:
			break;
		}
		
		String str = fetch( url );
		return splitLines( str );
	}
}
