package app.chess.codec;

public class RangeMapper
{
   /**
    * Maps a value linearly from the range inLow to inHigh onto the
    * range outLow to outHigh. Values below inLow give outLow, values
    * above inHigh give outHigh.
    */
   public static int scale(int value, int inLow, int inHigh, int outLow, int outHigh)
   {
      if (value < inLow)
      {
         return outLow;
      }
      if (value > inHigh)
      {
         return outHigh;
      }
      // Integer division truncates: scale(3, 0, 10, 0, 100) gives 300/10 = 30. If inLow equals
      // inHigh and value equals both, this divides by zero.
      return (value - inLow) * (outHigh - outLow) / (inHigh - inLow) + outLow;
   }
}
