/*
 * Annotation processor that turns each @ADRouter class found in the first round into one entry of
 * a generated registry class. It collects the annotated types and writes, for each, a put of the
 * plugin key and a new instance into onInitADs. It emits that class with empty onInitStatistics
 * and onInitChannels into com.pridevio.sdk.routers. The class name comes from the adName option
 * read in init, and the isWrite flag limits output to one file per compilation.
 */
package com.pridevio.router.compiler;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeSpec;
import com.pridevio.router.ADRouter;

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
 * Generates com.pridevio.sdk.routers.<adName>Routers implementing IRouteLoad. Only onInitADs gets
 * put statements; onInitStatistics and onInitChannels stay empty.
 */
@SupportedAnnotationTypes(
        {
                "com.pridevio.router.ADRouter",
        }
)
@SupportedOptions({"adName"})
@SupportedSourceVersion(SourceVersion.RELEASE_8)
public class ADRouterProcessor extends AbstractProcessor {
    // Set once in init from the -AadName compiler option; null when that option is absent.
    private String moduleName;
    // Becomes true on the first process call so later rounds return early, since the Filer rejects
    // a second creation of the same file name.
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
        Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(ADRouter.class);
        CodeBlock.Builder codeBlock=CodeBlock.builder();
        ClassName iRouteLoad=ClassName.get("com.pridevio.sdk.connector", "IRouteLoad");
        for (Element element : elements) {
            // The cast holds because @ADRouter may only be placed on types.
            TypeElement typeElement = (TypeElement) element;
            ClassName className=ClassName.get(typeElement);
            String plugin = typeElement.getAnnotation(ADRouter.class).plugin();
            processingEnv.getMessager().printMessage(Diagnostic.Kind.NOTE,plugin);
            // $S writes the key as an escaped string literal and $T imports the class, so plugin
            // "demo" on class Foo yields routers.put("demo",new Foo() ); . Each annotated type
            // therefore needs an accessible no-argument constructor, or the generated code does
            // not compile. Two classes with the same key give two puts, and at run time the one
            // put later replaces the earlier in the HashMap.
            codeBlock.add("routers.put($S,new $T() );\n",plugin,className);
        }
        // Every generated method takes a HashMap<String, Object> named routers, which it fills in
        // place instead of returning a map.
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
                .build();

        // addStatement appends its own semicolon after the collected puts, so the body ends in an
        // empty statement; with no annotated classes that empty statement is the whole body.
        MethodSpec onInitADs = MethodSpec.methodBuilder("onInitADs")
                .addModifiers(Modifier.PUBLIC)
                .returns(void.class)
                .addParameter(parameter, "routers")
                .addStatement(codeBlock.build())
                .build();
        // Without the adName option, moduleName is null and the name becomes "nullRouters".
        JavaFile javaFile = JavaFile.builder("com.pridevio.sdk.routers",TypeSpec.classBuilder(moduleName+"Routers")
                .addModifiers(Modifier.PUBLIC)
                .addSuperinterface(iRouteLoad)
                .addMethod(onInitStatistics)
                .addMethod(onInitChannels)
                .addMethod(onInitADs)
                .build())
                .build();
        try {
            // An IOException is reported as an error, so compilation fails without the generated
            // class.
            javaFile.writeTo(processingEnv.getFiler());
        } catch (IOException e) {
            e.printStackTrace();
            processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, e.toString());
        }

        // Returning true claims @ADRouter so no later processor is offered it, on early-return
        // rounds as well.
        return true;
    }
}
