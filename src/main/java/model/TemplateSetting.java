package model;

public class TemplateSetting {

}
