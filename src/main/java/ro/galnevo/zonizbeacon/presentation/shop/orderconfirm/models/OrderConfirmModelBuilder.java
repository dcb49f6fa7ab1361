package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models;

/**
 * The int setters take boxed Integer, so null can be passed. setLayoutWithArgs takes a layout id
 * plus varargs arguments.
 */
public interface OrderConfirmModelBuilder {
  OrderConfirmModelBuilder setLayoutWithArgs(int layoutRes, Object... args);

  OrderConfirmModelBuilder id(CharSequence spannedText);

  OrderConfirmModelBuilder setFirstInt(Integer firstInt);

  OrderConfirmModelBuilder setSecondInt(Integer secondInt);

  OrderConfirmModelBuilder setThirdInt(Integer thirdInt);

  OrderConfirmModelBuilder setIntArray(Integer[] myNumbers);

  OrderConfirmModelBuilder setFourthInt(Integer fourthInt);
}
