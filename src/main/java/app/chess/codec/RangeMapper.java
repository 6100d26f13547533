package app.chess.codec;

public class RangeMapper
{
   /**
    * Maps a value linearly from the range inLow to lowHigh onto the
    * range outLow to outHigh. Values below inLow give outLow, values
    * above lowHigh give outHigh.
    */
   public static int scale(int value, int inLow, int lowHigh, int outLow, int outHigh)
   {
      if (value < inLow)
      {
         return outLow;
      }
      if (value > lowHigh)
      {
         return outHigh;
      }
      // Integer division truncates: scale(3, 0, 10, 0, 100) gives 300/10 = 30. If inLow equals
      // lowHigh and value equals both, this divides by zero.
      return (value - inLow) * (outHigh - outLow) / (lowHigh - inLow) + outLow;
   }
}
