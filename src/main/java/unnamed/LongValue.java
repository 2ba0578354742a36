/*
 * A Value holding a long that reports type 4. intValue narrows by a plain cast, so values outside
 * the int range lose their high bits; for example, 4294967297 gives 1.
 */
package unnamed;

public class LongValue extends Value {

   public long value = 0L;


   public LongValue(long value) {
      this.value = value;
   }

   @Override
   public int intValue() {
      return (int)this.value;
   }

   @Override
   public void setValue(int newValue) {
      this.value = newValue;
   }

   @Override
   public String toString() {
      return String.valueOf(this.value);
   }

   @Override
   public int getType() {
      return 4;
   }
}
