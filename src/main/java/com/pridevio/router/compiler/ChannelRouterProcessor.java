/*
 * Annotation processor that collects the @ChannelRouter classes of the first round and writes them
 * into the onInitChannels method of one generated class in com.pridevio.sdk.routers, named from
 * the adName option plus ChannelRouters. Each annotated type becomes a put of its plugin key and a
 * fresh instance. onInitStatistics and onInitADs are emitted empty, so the generated class carries
 * all three methods. init must run before process, because the class name is built from the option
 * init stores.
 */
package com.pridevio.router.compiler;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeSpec;
import com.pridevio.router.ChannelRouter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedOptions;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

/**
 * Generates com.pridevio.sdk.routers.<adName>ChannelRouters implementing IRouteLoad. Only onInitChannels
 * is filled; the statistics and AD methods are empty bodies.
 */
@SupportedAnnotationTypes(
        {
                "com.pridevio.router.ChannelRouter",
        }
)
@SupportedOptions({"adName"})
@SupportedSourceVersion(SourceVersion.RELEASE_8)
public class ChannelRouterProcessor extends AbstractProcessor {
    // Null when the compiler gets no -AadName option; it is read only when the class name is
    // built.
    private String moduleName;
    // After the first round every process call returns at once, so channel classes that first
    // appear in a later round are not added to the generated class.
    private boolean isWrite=false;
    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        moduleName=processingEnv.getOptions().get("adName");
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        //避免重复创建
        if(isWrite)return true;
        isWrite=true;
        Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(ChannelRouter.class);
        CodeBlock.Builder codeBlock=CodeBlock.builder();
        ClassName iRouteLoad=ClassName.get("com.pridevio.sdk.connector", "IRouteLoad");
        for (Element element : elements) {
            // Only types can carry @ChannelRouter, so the cast holds.
            TypeElement typeElement = (TypeElement) element;
            ClassName className=ClassName.get(typeElement);
            String plugin = typeElement.getAnnotation(ChannelRouter.class).plugin();
            // Prints each key as a NOTE in the build output; it has no effect on the generated
            // code.
            processingEnv.getMessager().printMessage(Diagnostic.Kind.NOTE,plugin);
            // Example: @ChannelRouter(plugin = "demo") on class Foo adds routers.put("demo",new
            // Foo() ); with Foo imported through $T. Empty or repeated keys are not checked here;
            // a repeated key leaves the instance put last in the map at run time.
            codeBlock.add("routers.put($S,new $T() );\n",plugin,className);
        }
        ParameterizedTypeName parameter=ParameterizedTypeName.get(ClassName.get(HashMap.class),ClassName.get(String.class),ClassName.get(Object.class));
        MethodSpec onInitStatistics = MethodSpec.methodBuilder("onInitStatistics")
                .addModifiers(Modifier.PUBLIC)
                .returns(void.class)
                .addParameter(parameter, "routers")

                .build();

        MethodSpec onInitChannels = MethodSpec.methodBuilder("onInitChannels")
                .addModifiers(Modifier.PUBLIC)
                .returns(void.class)
                .addParameter(parameter, "routers")
                .addStatement(codeBlock.build())

                .build();
        MethodSpec onInitADs = MethodSpec.methodBuilder("onInitADs")
                .addModifiers(Modifier.PUBLIC)
                .returns(void.class)
                .addParameter(parameter, "routers")
                .build();
        // A missing adName gives "nullChannelRouters". The suffix keeps the name apart from the AD
        // processor's class under the same adName.
        JavaFile javaFile = JavaFile.builder("com.pridevio.sdk.routers",TypeSpec.classBuilder(moduleName+"ChannelRouters")
                .addModifiers(Modifier.PUBLIC)
                .addSuperinterface(iRouteLoad)
                .addMethod(onInitStatistics)
                .addMethod(onInitChannels)
                .addMethod(onInitADs)
                .build())
                .build();
        try {
            // A write failure is reported as an error, so the module does not build without its
            // router class.
            javaFile.writeTo(processingEnv.getFiler());
        } catch (IOException e) {
            e.printStackTrace();
            processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, e.toString());
        }

        // Claims the annotation so other processors are not offered it.
        return true;
    }
}
