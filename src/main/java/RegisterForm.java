/*
 * Builds a registration form and records the user's choice in public fields. After construction,
 * addAccountFields must be called before submit is used, because submit reads both text fields.
 * The first submit copies account and password, sets submitted and shows a status line; later
 * submits are ignored. Exit also sets submitted, with exitRequested true to tell the two apart.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class RegisterForm implements
		CommandListener {

	public RegisterForm() {
		submitted = false;
		form = new Form("\u5728\u7EBF\u6E38\u620F\u6CE8\u518C");
		accountLabel = new StringItem("", "");
		statusLabel = new StringItem("", "");
		exitCommand = new Command("\u9000\u51FA",
				Command.EXIT, 1);
		submitCommand = new Command("\u9001\u51FA",
				Command.OK, 1);
		form.addCommand(exitCommand);
		form.addCommand(submitCommand);
		form.setCommandListener(this);
	}

	public final void commandAction(Command cmd, Displayable displayable) {
		if (cmd == exitCommand) {
			submitted = true;
			exitRequested = true;
		} else if (cmd == submitCommand && !submitted) {
			account = accountField.getString();
			password = passwordField.getString();
			submitted = true;
			exitRequested = false;
			statusLabel.setText("\u6B63\u5728\u6CE8\u518C......");
			form.append(statusLabel);
		}
	}

	/**
	 * Both branches create accountField so submit can read it. Only the editable branch shows that
	 * field; the other shows a read-only label and keeps the given account in the hidden field.
	 */
	public final void addAccountFields(boolean editable, String account) {
		if (editable) {
			accountField = new TextField("\u5E10\u53F7", account, 10,
					TextField.ANY);
			form.append(accountField);
		} else {
			accountField = new TextField("\u5E10\u53F7", account, 10,
					TextField.ANY);
			accountField.setString(account);
			accountLabel.setText("\u5E10\u53F7: " + account);
			form.append(accountLabel);
		}
		// NUMERIC input of at most 10 characters.
		passwordField = new TextField("\u5BC6\u7801", null, 10,
				TextField.NUMERIC);
		form.append(passwordField);
	}

	public Form form;
	public TextField accountField;
	public TextField passwordField;
	public StringItem accountLabel;
	public StringItem statusLabel;
	public Command exitCommand;
	public Command submitCommand;
	public String account;
	public String password;
	public boolean exitRequested;
	public boolean submitted;
}
