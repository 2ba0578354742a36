/*
 * Shows a text-entry Form over the game canvas and hands the entered text back to an
 * InputListener. The static show methods build the form, cut the starting text to maxSize and
 * label the field with a limit message that includes maxSize. showNumberInput also adds a second
 * TextField. The constructor stores the new form in current, which lets a show method reach the
 * instance after passing it to setDisplayable. commandAction switches back to MainCanvas and, on
 * OK only, calls onInput with both strings and the constraints; dismiss fires the same path from
 * outside the form.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import work.main.MyMidlet;

public class InputForm extends Form implements CommandListener {

   private int constraints;
   private TextField inputField;
   private Command cancelCommand;
   private TextField secondField;
   private Command okCommand;
   private InputListener listener;
   /**
    * The form built most recently. Every commandAction call, whatever the command, resets it to
    * null.
    */
   public static InputForm current = null;
   /** The two text fields that a two-field form edits, first and second; null for one field. */
   TextWidget[] fields;


   public InputForm(String title, String label, String text, int maxSize, int constraints, InputListener listener) {
      super(title);
      // The constraints are what onInput receives as its third argument.
      this.constraints = constraints;
      this.listener = listener;
      this.okCommand = new Command(GameConfig.labels[6], Command.OK, 0);
      this.cancelCommand = new Command(GameConfig.labels[1], Command.BACK, 0);
      this.inputField = new TextField(label, text, maxSize, constraints);
      this.addCommand(this.okCommand);
      this.addCommand(this.cancelCommand);
      this.append(this.inputField);
      this.setCommandListener(this);
      current = this;
   }

   public void dismiss(boolean accept) {
      // Runs the normal command path with MainCanvas as the displayable, so a forced close behaves
      // exactly like the user pressing the key.
      this.commandAction(accept?this.okCommand:this.cancelCommand, MainCanvas.getInstance());
   }

   /**
    * The listener must also be a WidgetContainer, or the cast fails. If either widget id is
    * missing, no form is shown. A maxSize of -1 takes the limit from the first widget's getValue.
    */
   public static void showNumberInput(String title, int maxSize, int constraints, int firstId, int secondId, InputListener listener) {
      WidgetContainer container = (WidgetContainer)listener;
      TextWidget first = (TextWidget)container.getWidget(firstId);
      TextWidget second = (TextWidget)container.getWidget(secondId);
      if(first != null && second != null) {
         if(maxSize == -1) {
            maxSize = first.getValue();
         }

         StringBuffer limitText = GameUtil.appendString(null, "Không thể quá");
         GameUtil.appendLong(limitText, maxSize);
         GameUtil.appendString(limitText, "từ!");
         String firstLabel = GameConfig.messages[371] + limitText.toString();
         String text;
         // MIDP TextField rejects starting text longer than maxSize, so the text is cut first. For
         // example, 12 characters with maxSize 10 keeps the first 10.
         if(first.getText().length() > maxSize) {
            text = first.getText().substring(0, maxSize);
         } else {
            text = first.getText();
         }

         MyMidlet.setDisplayable(new InputForm(title, firstLabel, text, maxSize, constraints, listener));
         // This relies on the constructor call just above having set current to the new form. The
         // second field is cut to maxSize in the same way as the first.
         current.secondField = new TextField(GameConfig.messages[372] + limitText.toString(), second.getText().length() > maxSize ? second.getText().substring(0, maxSize) : second.getText(), maxSize, constraints);
         current.append(current.secondField);
         current.fields = new TextWidget[] {first, second};
      }
   }

   /**
    * Same container rule as showNumberInput: the listener is cast to WidgetContainer, and a
    * missing widget shows nothing.
    */
   public static void showFieldInput(String title, int maxSize, int constraints, int fieldId, InputListener listener) {
      TextWidget field = (TextWidget)((WidgetContainer)listener).getWidget(fieldId);
      if(field != null) {
         if(maxSize == -1) {
            maxSize = field.getValue();
         }

         showTextInput(title, maxSize, constraints, field.getText(), listener);
      }

   }

   public static void showTextInput(String title, int maxSize, int constraints, String text, InputListener listener) {
      MainCanvas.resetTouchState();
      StringBuffer limitText = GameUtil.appendString(null, "Không thể quá");
      GameUtil.appendLong(limitText, maxSize);
      GameUtil.appendString(limitText, "từ!");
      // Here the field label is the limit text alone. showNumberInput puts message texts in front
      // of it instead.
      String label = limitText.toString();
      if(text.length() > maxSize) {
         text = text.substring(0, maxSize);
      }

      MyMidlet.setDisplayable(new InputForm(title, label, text, maxSize, constraints, listener));
   }

   public void commandAction(Command command, Displayable displayable) {
      if(this.okCommand == command) {
         // The canvas is restored before onInput runs, so any displayable the listener sets during
         // the callback stays on screen.
         MyMidlet.setDisplayable(MainCanvas.getInstance());
         InputListener target = this.listener;
         String text = this.inputField.getString();
         String secondText;
         if(this.secondField == null) {
            // A single-field form always reports an empty second string.
            secondText = "";
         } else {
            secondText = this.secondField.getString();
         }

         target.onInput(text, secondText, this.constraints);
      } else if(this.cancelCommand == command) {
         MyMidlet.setDisplayable(MainCanvas.getInstance());
      }

      current = null;
   }
}
