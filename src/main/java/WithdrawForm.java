/*
 * Builds a withdrawal form with one numeric amount field and records the user's action in public
 * fields. The first submit copies the amount, sets submitted and appends a status line; any later
 * submit is ignored. Exit only sets submitted and leaves amount as it was.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class WithdrawForm implements
		CommandListener {

	public WithdrawForm() {
		submitted = false;
		form = new Form("\u5728\u7EBF\u6E38\u620F\u63D0\u6B3E");
		// NUMERIC input of at most 10 characters, read back as a string.
		amountField = new TextField("\u63D0\u6B3E\u989D", null, 10,
				TextField.NUMERIC);
		statusLabel = new StringItem("", "");
		exitCommand = new Command("\u9000\u51FA",
				Command.EXIT, 1);
		submitCommand = new Command("\u9001\u51FA",
				Command.OK, 1);
		form.append(amountField);
		form.addCommand(exitCommand);
		form.addCommand(submitCommand);
		form.setCommandListener(this);
	}

	public final void commandAction(Command cmd, Displayable displayable) {
		if (cmd == exitCommand) {
			submitted = true;
		} else if (cmd == submitCommand && !submitted) {
			amount = amountField.getString();
			submitted = true;
			statusLabel.setText("\u6B63\u5728\u63D0\u6B3E......");
			form.append(statusLabel);
		}
	}

	public Form form;
	public TextField amountField;
	public StringItem statusLabel;
	public Command exitCommand;
	public Command submitCommand;
	public boolean submitted;
	public String amount;
}
