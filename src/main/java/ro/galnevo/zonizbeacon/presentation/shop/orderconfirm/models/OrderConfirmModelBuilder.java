package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models;

/**
 * The int setters take boxed Integer, so null can be passed. setTextRes takes a string resource id
 * plus varargs format arguments.
 */
public interface OrderConfirmModelBuilder {
  OrderConfirmModelBuilder setTextRes(int textRes, Object... args);

  OrderConfirmModelBuilder id(CharSequence spannedText);

  OrderConfirmModelBuilder setFontRes(Integer fontRes);

  OrderConfirmModelBuilder setContentSize(Integer contentSize);

  OrderConfirmModelBuilder setBackgroundRes(Integer backgroundRes);

  OrderConfirmModelBuilder setMargins(Integer[] margins);

  OrderConfirmModelBuilder setContentColor(Integer contentColor);
}
