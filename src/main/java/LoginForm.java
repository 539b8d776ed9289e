/*
 * Builds a login form and records what the user chose through commandAction. setAccount must run
 * before submit, because it creates the password field and the account field read on submit.
 * Submit copies both strings, sets done and shows a status line. Exit sets done and exitRequested.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class LoginForm implements CommandListener 
{
	public Form form;
	
	public TextField accountField;
	
	public TextField passwordField;
	
	public StringItem accountLabel;
	public StringItem statusItem;
	
	public Command exitCommand;
	public Command submitCommand;
	
	public boolean done = false;
	
	public boolean exitRequested;
	
	public String account, password;

	
	public LoginForm()
	{
		form = new Form( "在线游戏登入" );
		
		accountLabel = new StringItem( "", "" );
		statusItem = new StringItem( "", "" );

		
		exitCommand = new Command( "退出", Command.EXIT, 0x01 );
		submitCommand = new Command( "送出", Command.OK, 0x01 );

		form.addCommand( exitCommand );
		form.addCommand( submitCommand );

		form.setCommandListener( this );
	}

	public final void commandAction( Command c, Displayable d )
	{
		if( c == exitCommand )
		{
			done = true;
			this.exitRequested = true;
		}
		else if( c == submitCommand && !done )
		{
			
			this.account = accountField.getString();
			this.password = passwordField.getString();

			done = true;
			this.exitRequested = false;
			
			statusItem.setText( "正在登入......" );
			form.append( statusItem );
		}
	}
	
	
	public final void setAccount( boolean editable, String acc )
	{
		if( editable )
		{
			accountField = new TextField( "帐号", acc , 10, TextField.ANY );
			form.append( accountField );
		}
		else
		{
			
			// The field is created but never appended, so it is not shown; it only carries the
			// account string that submit reads.
			accountField = new TextField( "帐号", acc , 10, TextField.ANY );
			
			accountField.setString( acc );
			
			accountLabel.setText( "帐号: " + acc );
			
			form.append( accountLabel );
		}
		
		// The password field accepts only digits, up to 10 characters.
		passwordField = new TextField( "密码", null , 10, TextField.NUMERIC );

		form.append( passwordField );
	}	
}
