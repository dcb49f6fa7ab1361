/*
 * Declares protobuf extensions on the Kotlin metadata message types of the kotlin-reflect protobuf
 * runtime, and registers them so a parser can fill them in. Each constant binds a containing
 * message type, a field number and a wire type. Ten of them attach a repeated list of Annotation
 * messages. Two are singular: an INT32 on Package and an annotation argument Value on Property. A
 * message parsed with a registry that lacks these constants does not expose their values through
 * getExtension, so registerAllExtensions must run on that registry before parsing.
 */
package app.version;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

public final class MetadataExtensions {
    /**
     * Singular INT32 extension with number 151 on Package. The 0 passed first is the value
     * reported when the field is absent. The null message prototype and null enum map fit because
     * the type is neither a message nor an enum.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, Integer> packageFqName =
        GeneratedMessageLite
            .newSingularGeneratedExtension(ProtoBuf.Package.getDefaultInstance(),
            0,
            null,
            null,
            151,
            WireFormat.FieldType.INT32,
            Integer.class
        );

    /**
     * Repeated Annotation list with number 150 on Class. The false argument means the list is not
     * written packed, and message fields cannot be packed anyway. Number 150 recurs on other
     * containing types below, which is allowed because an extension number only has to be unique
     * within one extended message.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>> classAnnotation =
        GeneratedMessageLite
            .newRepeatedGeneratedExtension(ProtoBuf.Class.getDefaultInstance(),
            ProtoBuf.Annotation.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ProtoBuf.Annotation.class
        );

    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>> constructorAnnotation =
        GeneratedMessageLite
            .newRepeatedGeneratedExtension(ProtoBuf.Constructor.getDefaultInstance(),
            ProtoBuf.Annotation.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ProtoBuf.Annotation.class
        );

    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>> functionAnnotation =
        GeneratedMessageLite
            .newRepeatedGeneratedExtension(ProtoBuf.Function.getDefaultInstance(),
            ProtoBuf.Annotation.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ProtoBuf.Annotation.class
        );

    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyAnnotation =
        GeneratedMessageLite
            .newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(),
            ProtoBuf.Annotation.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ProtoBuf.Annotation.class
        );

    /**
     * On Property the numbers must differ for each extension. Number 150 carries
     * propertyAnnotation, 151 compileTimeValue, 152 this getter list and 153 the setter list
     * below. Reusing one of these numbers on Property would make two extensions claim the same
     * wire field.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyGetterAnnotation =
        GeneratedMessageLite
            .newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(),
            ProtoBuf.Annotation.getDefaultInstance(),
            null,
            152,
            WireFormat.FieldType.MESSAGE,
            false,
            ProtoBuf.Annotation.class
        );

    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertySetterAnnotation =
        GeneratedMessageLite
            .newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(),
            ProtoBuf.Annotation.getDefaultInstance(),
            null,
            153,
            WireFormat.FieldType.MESSAGE,
            false,
            ProtoBuf.Annotation.class
        );

    /**
     * Singular message extension. The Value default instance is passed both as the value returned
     * when the field is absent and as the prototype used to parse the embedded message.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value> compileTimeValue =
        GeneratedMessageLite
            .newSingularGeneratedExtension(ProtoBuf.Property.getDefaultInstance(),
            ProtoBuf.Annotation.Argument.Value.getDefaultInstance(),
            ProtoBuf.Annotation.Argument.Value.getDefaultInstance(),
            null,
            151,
            WireFormat.FieldType.MESSAGE,
            ProtoBuf.Annotation.Argument.Value.class
        );

    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>> enumEntryAnnotation =
        GeneratedMessageLite
            .newRepeatedGeneratedExtension(ProtoBuf.EnumEntry.getDefaultInstance(),
            ProtoBuf.Annotation.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ProtoBuf.Annotation.class
        );

    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>> parameterAnnotation =
        GeneratedMessageLite
            .newRepeatedGeneratedExtension(ProtoBuf.ValueParameter.getDefaultInstance(),
            ProtoBuf.Annotation.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ProtoBuf.Annotation.class
        );

    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>> typeAnnotation =
        GeneratedMessageLite
            .newRepeatedGeneratedExtension(ProtoBuf.Type.getDefaultInstance(),
            ProtoBuf.Annotation.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ProtoBuf.Annotation.class
        );

    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>> typeParameterAnnotation =
        GeneratedMessageLite.newRepeatedGeneratedExtension(
            ProtoBuf.TypeParameter.getDefaultInstance(),
            ProtoBuf.Annotation.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ProtoBuf.Annotation.class
        );

    /**
     * Adds every extension declared above to the given registry. A constant left out here would
     * still be declared, but it would not be recognised while parsing with this registry. The call
     * order carries no meaning, since the registry looks entries up by containing type and number.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
        registry.add(packageFqName);
        registry.add(classAnnotation);
        registry.add(constructorAnnotation);
        registry.add(functionAnnotation);
        registry.add(propertyAnnotation);
        registry.add(propertyGetterAnnotation);
        registry.add(propertySetterAnnotation);
        registry.add(compileTimeValue);
        registry.add(enumEntryAnnotation);
        registry.add(parameterAnnotation);
        registry.add(typeAnnotation);
        registry.add(typeParameterAnnotation);
    }
}
